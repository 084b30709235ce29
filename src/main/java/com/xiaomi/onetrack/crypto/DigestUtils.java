/*
 * Provides message-digest helpers that turn strings or byte arrays into digest bytes or hex text.
 * String inputs are first encoded with a named charset by stringToBytes, then hashed through one
 * of three private factories (primary, secondary, default), each of which asks getMessageDigest
 * for a fresh MessageDigest. The resulting bytes are rendered by toHexString through the constant
 * hex digit tables. digestBytesToHexString takes a separate route through BigInteger formatting
 * and reports failures as an empty string instead of throwing, and no state is kept between calls
 * apart from the digit tables.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringprotect.runtime.core.decode.impl.StringDecoder;
import stringprotect.runtime.core.decode.impl.StringDecoder2;

/**
 * 作用：摘要处理工具.
 */
public class DigestUtils {

    /**
     * Used to build output as Hex.
     */
    private static final char[] LOWER_HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                    'f'};

    /**
     * Same layout as the lower-case table, indexed by a nibble value from 0 to 15, so index 10
     * gives 'A' instead of 'a'.
     */
    private static final char[] UPPER_HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                    'F'};

    private static final String CHARSET_NAME = StringDecoder2.downloader(new byte[]{}, 143);

    /**
     * 创建一个{@link MessageDigest}
     *
     * @param algorithm 摘要名称
     * @return MessageDigest
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception in an unchecked RuntimeException that carries only its
            // message, so every helper built on this method fails with a RuntimeException when the
            // algorithm is unavailable.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String text) {
        return digestBytesPrimary(stringToBytes(text, StringDecoder2.downloader(new byte[]{},
                190)));
    }

    public static String digestStringHex(String text) {
        return toHexString(digestStringBytes(text), true);
    }

    public static String digestStringDefaultHex(String text) {
        return toHexString(digestStringDefaultBytes(text), true);
    }

    public static String digestStringHexAlt(String text) {
        return toHexString(digestStringAltBytes(text), true);
    }

    public static byte[] digestStringAltBytes(String text) {
        return digestBytesSecondary(stringToBytes(text, StringDecoder.timer(new byte[]{},
                84)));
    }

    public static byte[] digestStringDefaultBytes(String text) {
        MessageDigest digest = newDefaultDigest();
        digest.update(stringToBytes(text, StringDecoder.timer(new byte[]{}, 36)));
        return digest.digest();
    }

    public static String digestTextHex(String input) {
        // Null or empty input yields an empty string without hashing; otherwise the text is
        // encoded with the platform default charset, not the named charset passed to stringToBytes
        // by the other string helpers.
        return TextUtils.isEmpty(input) ? "" : digestBytesToHexString(input.getBytes());
    }

    public static String digestBytesToHex(byte[] input) {
        return toHexString(digestBytesPrimary(input), true);
    }

    public static String digestBytesSecondaryToHex(byte[] input) {
        return toHexString(digestBytesSecondary(input), true);
    }

    public static String digestBytesToHexString(byte[] input) {
        try {
            String hexString = "";
            // A null array skips hashing and leaves hexString empty, so the method returns an
            // empty string for it.
            if (input != null) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder2.downloader(new
                                byte[]{},
                        12));
                digest.update(input);
                // Signum 1 makes BigInteger read the digest bytes as an unsigned magnitude, so a
                // digest whose first byte is 0x80 is formatted as a positive number rather than a
                // negative one.
                BigInteger bigInteger = new BigInteger(1, digest.digest());
                hexString = String.format(StringDecoder2.downloader(new byte[]{}, 149),
                        bigInteger);
            }
            return hexString.toLowerCase();
        } catch (Exception exception) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 227), StringDecoder2.downloader(new
                    byte[]{}, 176) + exception);
            return "";
        }
    }

    private static MessageDigest newPrimaryDigest() {
        return getMessageDigest(StringDecoder2.downloader(new byte[]{}, 231));
    }

    private static MessageDigest newDefaultDigest() {
        return getMessageDigest(StringDecoder2.downloader(new byte[]{}, 158));
    }

    private static MessageDigest newSecondaryDigest() {
        return getMessageDigest(StringDecoder2.downloader(new byte[]{}, 110));
    }

    public static byte[] digestBytesSecondary(byte[] input) {
        return newSecondaryDigest().digest(input);
    }

    public static byte[] digestBytesPrimary(byte[] input) {
        return newPrimaryDigest().digest(input);
    }

    /**
     * Converts bytes into a hex representation.
     *
     * @param buffer   bytes.
     * @param toLowerCase whether lower case or not.
     * @return hex of bytes.
     */
    public static String toHexString(byte[] buffer, boolean toLowerCase) {
        // The output is always twice as long as the input, two characters per byte; an empty array
        // gives an empty string.
        return new String(encodeHex(buffer, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
    }

    private static char[] encodeHex(byte[] input, char[] digits) {
        int l = input.length;
        // Shifting left by one doubles the length, so a 16-byte digest gives 32 characters.
        char[] out = new char[l << 1];
        int i = 0;
        for (int outIndex = 0; i < l; ++i) {
            // Masking with 240 promotes the signed byte to an int and keeps its high nibble: for
            // byte 0xAB (-85), 240 & -85 is 160, and 160 >>> 4 is 10, giving 'a'; the next line
            // takes 15 & -85 = 11, giving 'b'.
            out[outIndex++] = digits[(240 & input[i]) >>> 4];
            out[outIndex++] = digits[15 & input[i]];
        }

        return out;
    }

    private static byte[] stringToBytes(String data, String charsetName) {
        // Null text maps to a null array, and an unsupported charset name also yields null instead
        // of an exception.
        if (data == null) {
            return null;
        } else {
            try {
                return data.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
