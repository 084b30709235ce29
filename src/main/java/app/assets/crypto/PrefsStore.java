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
    private static final String storeId = new String(decode(new byte[]{}, Integer.valueOf(29)));
    private static boolean initialized;
    public static SharedPreferences prefs;

    private PrefsStore() {}

    private static void migrate(Context context) {
        if (getInt(StringDecoder.decode(new byte[]{}, 41), 0) != 0 || getBoolean(StringDecoder2.decode(new byte[]{}, 149), false)) {
            return;
        }
        if (MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 210), 0) == 0) {
            putInt(StringDecoder.decode(new byte[]{}, 120), MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 19), 0));
        } else {
            getMMKV().importFromSharedPreferences(context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 78), 0));
        }
        putBoolean(StringDecoder2.decode(new byte[]{}, 25), true);
    }

    // Undoes the chained XOR in place: each byte with its predecessor, the first with the key.
    private static byte[] decode(byte[] bs, Integer key) {
        for (int i = bs.length - 1; i > 0; i--) {
            bs[i] ^= bs[i - 1];
        }
        if (bs.length > 0) {
            byte b = bs[0];
            bs[0] = (byte) (key.byteValue() ^ b);
        }
        return bs;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String str) {
        return getMMKV().contains(str);
    }

    public static boolean getBoolean(String str, boolean z) {
        return getMMKV().getBoolean(str, z);
    }

    public static float getFloat(String str, float f) {
        return getMMKV().getFloat(str, f);
    }

    public static int getInt(String str, int i) {
        return getMMKV().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKV().getLong(str, j);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String str, String str2) {
        return getMMKV().getString(str, str2);
    }

    public static void init(Context appContext) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(app.core.util.text.codec.StringDecoder2.decode(new byte[]{}, 231), 0);
        }
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(appContext);
            }
            migrate(appContext);
        }
        AppTimer.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String str, boolean z) {
        getMMKV().putBoolean(str, z);
    }

    public static void putFloat(String str, float f) {
        getMMKV().putFloat(str, f);
    }

    public static void putInt(String str, int i) {
        getMMKV().putInt(str, i);
    }

    public static void putLong(String str, long j) {
        getMMKV().putLong(str, j);
    }

    public static void putString(String str, String str2) {
        getMMKV().putString(str, str2);
    }

    public static void remove(String str) {
        getMMKV().remove(str);
    }

    public static String buildKey(String prefs, String key) {
        return prefs + key;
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
