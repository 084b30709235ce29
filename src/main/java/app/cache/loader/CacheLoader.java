/*
 * parseJson flattens a top-level JSON object into string pairs. optString turns each value into
 * text, so 5 becomes "5" and a nested object becomes its JSON text. Input that is not a JSON
 * object, including null, gives an empty map instead of an error.
 */
package app.cache.loader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the game's ad request JSON into a map for AdManager3.
 */
public class CacheLoader {

    /** Nothing is kept ahead of the first ad here: the ad images are cached as they load (ImageLoader). */
    public static void loadCache() {
    }

    public static HashMap<String, String> parseJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object: no settings
        }
        return map;
    }
}
