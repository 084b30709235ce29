/*
 * Copies an event's parameters into a new map for the analytics SDK, and separately keeps an
 * application context.
 */
package sdk.stats.params.convert;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an event's parameters into the properties the Umeng SDK takes: numbers and text stay as they are,
 * anything else becomes its text, and missing values are left out.
 */
public final class ParamsConverter {
    public static Context context;

    public static void initialize(Context appContext) {
        // Keeps the application context rather than the caller's, so no activity is held; convert
        // does not use it.
        context = appContext.getApplicationContext();
    }

    public static HashMap<String, Object> convert(HashMap<String, Object> params) {
        HashMap<String, Object> properties = new HashMap<>();
        // params must not be null; the input map is only read and never changed.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // For example, {"n": 3, "s": "x", "b": true, "z": null} becomes {"n": 3, "s": "x",
            // "b": "true"}.
            properties.put(entry.getKey(), value instanceof Number || value instanceof String ? value : String.valueOf(value));
        }
        return properties;
    }
}
