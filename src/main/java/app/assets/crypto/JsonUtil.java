/*
 * Reads an int or string from a JSONObject, falling back to the caller's default when the key is
 * missing or reading it fails.
 */
package app.assets.crypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for accessing JSON objects.
 */
public final class JsonUtil {
    public static int optInt(final JSONObject object, final String name, final int defaultValue) {
        if (!object.has(name)) {
            return defaultValue;
        }
        try {
            return object.getInt(name);
        } catch (JSONException e) {
            // A failed read is only printed, not rethrown, so callers always get a value back.
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String optString(final JSONObject object, final String name, final String defaultValue) {
        if (!object.has(name)) {
            return defaultValue;
        }
        try {
            return object.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
