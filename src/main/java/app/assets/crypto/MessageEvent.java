package app.assets.crypto;

import android.util.Base64;

/**
 * Base64 text of bytes, for AdManager2's string codec.
 */
public final class MessageEvent {
    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
