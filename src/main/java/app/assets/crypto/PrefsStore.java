package app.assets.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.util.text.StringDecoder;
import app.util.text.StringDecoder2;

public final class PrefsStore {
    private static final String storeId = new String(decode(new byte[]{}, Integer.valueOf(29)));
    private static boolean initialized;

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
        byte b = bs[0];
        bs[0] = (byte) (key.byteValue() ^ b);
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
}
