/*
 * Base64 conversion without line breaks, plus an MD5-derived key that stays the same for one
 * device and package.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.util.DeviceUtil;

import java.security.MessageDigest;

/** Base64 text of keys and ciphertext, and the device-bound key material of the local stores. */
public class DeviceInfo {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The key of an upload: the exchanged token, base64. */
    public static byte[] parseKey(String token) {
        return decode(token);
    }

    public static byte[] getKeyMaterial() {
        try {
            String seed = DeviceUtil.getDeviceId() + AppContext.getPackageName();
            // Device id followed by package name, hashed with MD5 into 16 bytes; the text is
            // encoded with the platform default charset.
            return MessageDigest.getInstance("MD5").digest(seed.getBytes());
        } catch (Exception e) {
            // Any failure, such as the digest being unavailable, becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
