/*
 * Turns a string into a digest rendered as text, in two ways. digest hashes with an algorithm
 * named by a decoded string and maps each byte through nibbleTable via bytesToText and byteToText.
 * digestHex uses another decoded algorithm name and writes each byte as two lowercase hex
 * characters with Integer.toHexString.
 */
package app.assets.crypto;

import java.security.MessageDigest;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

/**
 * nibbleTable holds sixteen entries, one for each possible 4-bit value, and byteToText indexes it
 * by a byte's high and low halves.
 */
public final class Digests {

    // 按半字节取值的查找表
    public static final String[] nibbleTable = { StringDecoder2.decode(
            new byte[] { 50 }, 2
    ), StringDecoder.decode(new byte[] { }, 5
    ), StringDecoder.decode(new byte[] { }, 242
    ), StringDecoder2.decode(
            new byte[] { 69 }, 118
    ), StringDecoder.decode(new byte[] { }, 77
    ), StringDecoder2.decode(
            new byte[] { -78 }, 135
    ), StringDecoder.decode(new byte[] { }, 4
    ), StringDecoder2.decode(
            new byte[] { 27 }, 44
    ), StringDecoder2.decode(
            new byte[] { -40 }, 224
    ), StringDecoder2.decode(
            new byte[] { 34 }, 27
    ), StringDecoder.decode(new byte[] { }, 48
    ), StringDecoder.decode(new byte[] { }, 143
    ), StringDecoder2.decode(
            new byte[] { 95 }, 60
    ), StringDecoder2.decode(
            new byte[] { -92 }, 192
    ), StringDecoder.decode(new byte[] { }, 88
    ), StringDecoder.decode(new byte[] { }, 217
    )
    };

    public static String digest(String text) {
        String valueString = null;
        try {
            // A null text makes this constructor throw, and the method then returns null. If the
            // algorithm lookup fails instead, valueString still holds the copy of the input, which
            // is returned unchanged.
            valueString = new String(text);
            MessageDigest messageDigest = MessageDigest
                    .getInstance(StringDecoder.decode(new byte[] { }, 192
                    ));
            // getBytes without an argument uses the platform default charset, so the same text can
            // hash differently across charsets.
            messageDigest.update(valueString.getBytes());
            valueString = bytesToText(messageDigest.digest());
        } catch (Exception localException) {
        }
        return valueString;
    }

    public static String byteToText(byte bit) {
        // Widening keeps the sign, so negative bytes are shifted into 0..255. For example, -86
        // becomes 170, which gives high 10 and low 10, so both halves use the entry at index 10.
        int i = bit;
        if (i < 0) {
            i += 256;
        }
        int high = i / 16;
        int low = i % 16;
        return nibbleTable[high] + nibbleTable[low];
    }

    public static String bytesToText(byte bits[]) {
        StringBuffer sb = new StringBuffer();
        for (byte bit : bits) {
            sb.append(byteToText(bit));
        }
        return sb.toString();
    }

    public static String digestHex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(
                    new byte[] { 79, 72, 120, 74, 10 }, 117
                    ));
            byte[] sum = digest.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b: sum) {
                // OR-ing with 0xffffff00 sets the upper 24 bits, so toHexString always yields
                // eight characters. substring(6) keeps the last two and preserves a leading zero:
                // byte 10 gives ffffff0a and then 0a.
                sb.append(Integer.toHexString(( b | 0xffffff00)).substring(6));
            }
            return sb.toString();
        } catch (Exception exc) {
            exc.printStackTrace();
            // Any failure, including a null text, yields an empty string.
            return "";
        }
    }

}
