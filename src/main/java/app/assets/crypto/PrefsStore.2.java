package app.assets.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.text.codec.StringDecoder2;

public class PrefsStore {
    public static SharedPreferences prefs;

    public static String buildKey(String prefs, String key) {
        return prefs + key;
    }

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 231), 0);
        }
    }

    public static <K, V> void putMap(String name, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(name, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String str = prefs.getString(key, "");
        if (!(str.length() > 0)) {
            return null;
        }
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String _key = iterator.next();
                map.put(_key, parseJsonMap(jsonObject.getString(_key)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void putInt2(String prefs, String key, int number) {
        prefs = buildKey(prefs, key);
        PrefsStore.prefs.edit().putInt(prefs, number).commit();
    }

    public static int getInt(String prefs, String key, int defaultNumber) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.getInt(prefs, defaultNumber);
    }

    public static void putLong2(String prefs, String key, long number) {
        prefs = buildKey(prefs, key);
        PrefsStore.prefs.edit().putLong(prefs, number).commit();
    }

    public static long getLong(String prefs, String key, long defaultNumber) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.getLong(prefs, defaultNumber);
    }

    public static void putBoolean2(String prefs, String key, boolean bool) {
        prefs = buildKey(prefs, key);
        PrefsStore.prefs.edit().putBoolean(prefs, bool).commit();
    }

    public static boolean getBoolean(String prefs, String key, boolean defaultBool) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.getBoolean(prefs, defaultBool);
    }

    public static void putString2(String prefs, String key, String value) {
        prefs = buildKey(prefs, key);
        PrefsStore.prefs.edit().putString(prefs, value).commit();
    }

    public static String getString(String prefs, String key, String defaultString) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.getString(prefs, defaultString);
    }

    public static void putStringSet2(String key, Set<String> set) {
        prefs.edit().putStringSet(key, set).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultSet) {
        return prefs.getStringSet(key, defaultSet);
    }

    public static boolean contains(String prefs, String key) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.contains(prefs);
    }
}
