/*
 * Parses the given text as a JSON object, sets five integer keys on it and writes it back out.
 */
package com.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the place the game gives for a video ad (x, y, width, height, flag) to the ad's request JSON.
 */
public class StringUtils2 {

    public static String addPlacement(String json, int x, int y, int width, int height, int flag) {
        try {
            JSONObject object = new JSONObject(json);
            // put replaces keys that are already present, so any existing placement values are
            // overwritten.
            object.put("x", x).put("y", y).put("width", width).put("height", height).put("flag", flag);
            return object.toString();
        } catch (JSONException e) {
            return json;
        }
    }
}
