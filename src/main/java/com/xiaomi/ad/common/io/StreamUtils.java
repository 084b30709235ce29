/*
 * Byte-level stream helpers: draining an InputStream into an array, formatting bytes as lowercase
 * hex, and closing resources while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import stringguard.core.runtime.codec.impl.StringDecoder;

public final class StreamUtils {
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                // A result of -1 at end of stream, or 0, ends the loop and returns everything
                // collected so far.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any exception discards the partial data and returns null.
            e.printStackTrace();
            return null;
        } finally {
            // Closes the caller's stream too, so the input cannot be read again after this call.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 maps signed bytes to the range 0 to 255, so -1 becomes "ff" and not
            // a sign-extended value.
            String hexString = Integer.toHexString(b & 255);
            // Values below 16 yield one digit, for example 10 gives "a", so a decoded prefix pads
            // them to two characters.
            while (hexString.length() < 2) {
                hexString = StringDecoder.timer(new byte[]{}, 237) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception unused) {
            }
        }
    }
}
