/*
 * Stores key-value data on two back ends. The single-key methods read and write an MMKV store
 * opened by a fixed id in multi-process mode. The prefix-and-key overloads, the set methods and
 * the map methods use the SharedPreferences file held in prefs. init(Context) has to run before
 * any of these: it opens that file, initializes MMKV if its root directory is unset, and runs a
 * one-time migration before setting initialized. The map helpers save maps as JSON text and parse
 * them back into string maps.
 */
package app.assets.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.StringDecoder;
import app.util.text.StringDecoder2;

public final class PrefsStore {
    /**
     * Computed once from key 29 by the local decode helper; every getMMKV call opens the store
     * with this same id.
     */
    private static final String storeId = new String(decode(new byte[]{}, Integer.valueOf(29)));
    /**
     * Set by init after the first migration, so later init calls skip MMKV setup and migration but
     * still reach the AppTimer call.
     */
    private static boolean initialized;
    public static SharedPreferences prefs;

    private PrefsStore() {}

    private static void migrate(Context context) {
        // Returns early if either decoded marker is already set. Otherwise it either copies one
        // int from the default MMKV store or imports a SharedPreferences file into this store,
        // depending on another int in the default store, and then writes a decoded boolean flag as
        // true.
        if (getInt(StringDecoder.decode(new byte[]{}, 41), 0) != 0 || getBoolean(StringDecoder2.decode(new byte[]{}, 149), false)) {
            return;
        }
        if (MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 210), 0) == 0) {
            putInt(StringDecoder.decode(new byte[]{}, 120), MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 19), 0));
        } else {
            getMMKV().importFromSharedPreferences(context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 78), Context.MODE_PRIVATE));
        }
        putBoolean(StringDecoder2.decode(new byte[]{}, 25), true);
    }

    // Undoes the chained XOR in place: each byte with its predecessor, the first with the key.
    private static byte[] decode(byte[] bs, Integer key) {
        for (int i = bs.length - 1; i > 0; i--) {
            bs[i] ^= bs[i - 1];
        }
        // With an empty array the loop does not run and this guard skips bs[0], so the array comes
        // back unchanged.
        if (bs.length > 0) {
            byte b = bs[0];
            bs[0] = (byte) (key.byteValue() ^ b);
        }
        return bs;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // Looks the store up by id on every call instead of keeping a reference; multi-process
        // mode lets other processes of the app open the same data.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context appContext) {
        // Opened only when it is still null, so the file from the first init call stays in use.
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(app.core.util.text.codec.StringDecoder2.decode(new byte[]{}, 231), Context.MODE_PRIVATE);
        }
        if (!initialized) {
            // MMKV is initialized only when it reports no root directory, so an earlier
            // initialization is left as it is.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(appContext);
            }
            migrate(appContext);
        }
        // Runs on every init call, including repeats, before the initialized flag is set.
        AppTimer.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    /**
     * Plain concatenation with no separator, so ("a", "bc") and ("ab", "c") both yield the key
     * "abc".
     */
    public static String buildKey(String prefs, String key) {
        return prefs + key;
    }

    /**
     * If building the JSON fails, the error is printed and apply() still runs with no new value,
     * so the stored entry for name stays as it was.
     */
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
        String json = prefs.getString(key, "");
        // A missing or empty entry returns null rather than an empty map. Malformed JSON returns
        // whatever entries were added before the parse error.
        if (!(json.length() > 0)) {
            return null;
        }
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // getString renders a nested object as JSON text, which parseJsonMap parses again.
                // A value that is not a JSON object yields an empty inner map instead of an error.
                map.put(name, parseJsonMap(jsonObject.getString(name)));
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
        // These put*2 methods write with commit(), which blocks until the write is done; putMap
        // and putStringSet2 use apply(), which does not wait.
        PrefsStore.prefs.edit().putInt(prefs, number).commit();
    }

    /**
     * These three-argument getters read the SharedPreferences file under the prefixed key, not the
     * MMKV store that the two-argument getters with the same names use.
     */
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

    /**
     * The two-argument contains checks the prefixed key in SharedPreferences, while the
     * one-argument contains checks the MMKV store.
     */
    public static boolean contains(String prefs, String key) {
        prefs = buildKey(prefs, key);
        return PrefsStore.prefs.contains(prefs);
    }
}
