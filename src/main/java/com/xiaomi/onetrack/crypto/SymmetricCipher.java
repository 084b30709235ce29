/*
 * Symmetric encryption helpers built on javax.crypto, with algorithm and transformation names
 * taken from getsHead. A static initializer prepares a KeyGenerator with a 128-bit key size for
 * generateKey. The byte[] encrypt, decrypt and decryptWithKey methods wrap SecretKeySpec and
 * Cipher, and each logs any exception and returns null. The String methods wrap these: strings
 * become bytes through the default charset, and ciphertext travels as URL-safe, unwrapped Base64
 * or as hex. sortAndHash stands apart, hashing a character-sorted form of its input through
 * DigestUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import protect.strings.runtime.decode.impl.StringDecoder;
import protect.strings.runtime.decode.impl.StringDecoder2;

public class SymmetricCipher {
    private static final String presetLabel;
    private static KeyGenerator keyGenerator;
    private static final String presetValue;
    private static final String presetTag;

    static {
        try {
            // If getInstance throws, the error is logged and keyGenerator stays null, so
            // generateKey would then throw NullPointerException.
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.getsHead(new byte[]{}, 6));
            // The key size is given in bits.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(StringDecoder.getsHead(new byte[]{}, 100)), StringDecoder.getsHead(new byte[]{}, 0), e);
        }
        presetValue = StringDecoder2.getsHead(new byte[]{}, 154);
        presetLabel = StringDecoder.getsHead(new byte[]{}, 216);
        presetTag = StringDecoder.getsHead(new byte[]{}, 194);
    }

    public static byte[] generateKey() {
        // Each call draws a new key and returns it in encoded form.
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.getsHead(new byte[]{}, 122));
            Cipher cipher = Cipher.getInstance(StringDecoder.getsHead(new byte[]{}, 80));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.getsHead(new byte[]{}, 184), StringDecoder.getsHead(new byte[]{}, 109), e);
            // Logs the data and key lengths next to the exception, before returning null.
            Logger2.log(StringDecoder.getsHead(new byte[]{}, 32), StringDecoder2.getsHead(new byte[]{}, 140) + data.length + StringDecoder2.getsHead(new byte[]{}, 216) + key.length);
            return null;
        }
    }

    public static String decryptBase64ToString(String text, String key) {
        // Flag 10 is Base64.URL_SAFE (8) | Base64.NO_WRAP (2), the same flags encryptToBase64
        // uses. The plaintext bytes become a String in the platform default charset.
        byte[] decrypted = decryptWithKey(Base64.decode(text, 10), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String decryptHexString(String hex, String key) {
        // A non-hex character makes hexToBytes throw NumberFormatException here, outside
        // decryptWithKey's catch, so the exception reaches the caller. Null or empty hex gives
        // null data; Cipher rejects it, and decryptWithKey returns null.
        byte[] decrypted = decryptWithKey(hexToBytes(hex), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptUtf8(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        return DigestUtils.toHexString(encryptUtf8(text, key), true);
    }

    // Sorts the characters of the input joined with KeyStoreCipher.emptyString, then hashes the result.
    public static String sortAndHash(String text) {
        String hash = "";
        try {
            // emptyString is appended before sorting. A null text becomes the four characters
            // "null".
            char[] charArray = (text + KeyStoreCipher.emptyString).toCharArray();
            // For each i, every slot j except the last is compared, and the two are swapped when
            // char i is smaller. Trace on c, a, b: at i=1, a is swapped with c, giving a, c, b; at
            // i=2, b is swapped with c, giving a, b, c.
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                }
            }
            hash = DigestUtils.digestTextHex(new String(charArray));
        } catch (Exception e) {
            // A failure while hashing is only logged, and the empty string the method started with
            // is returned.
            Logger2.log(StringDecoder.getsHead(new byte[]{}, 53), "" + StringDecoder.getsHead(new byte[]{}, 214));
        }
        return hash;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.getsHead(new byte[]{}, 43));
            Cipher cipher = Cipher.getInstance(StringDecoder2.getsHead(new byte[]{}, 186));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // Any failure, such as a key length the algorithm rejects, is logged and gives null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(StringDecoder2.getsHead(new byte[]{}, 226)), StringDecoder.getsHead(new byte[]{}, 216), e);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            // toBytes gives null for a null key; SecretKeySpec then throws, and the catch below
            // returns null.
            byte[] bytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder.getsHead(new byte[]{}, 211));
            Cipher cipher = Cipher.getInstance(StringDecoder.getsHead(new byte[]{}, 6));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(StringDecoder2.getsHead(new byte[]{}, 67)), StringDecoder2.getsHead(new byte[]{}, 250), e);
            return null;
        }
    }

    private static byte[] encryptUtf8(String text, String key) {
        // Both strings become bytes in the platform default charset. The key's bytes serve
        // directly as the raw key, so the key string's byte length must suit the algorithm.
        return encrypt(text.getBytes(), key.getBytes());
    }

    private static byte[] hexToBytes(String hex) {
        // Null or empty input gives null, not an empty array.
        if (hex == null || hex.length() < 1) {
            return null;
        }
        // Integer division drops an odd trailing digit, so "abc" gives a single byte.
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int offset = i * 2;
            // Each pair is the high digit times 16 plus the low digit. "1f" gives 1*16+15 = 31;
            // "ff" gives 255, which the cast stores as -1.
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(offset, offset + 1), 16) * 16) + Integer.parseInt(hex.substring(offset + 1, offset + 2), 16));
        }
        return bytes;
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }
}
