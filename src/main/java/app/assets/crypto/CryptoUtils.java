/*
 * Encrypts and decrypts text with a cipher whose key algorithm and transformation names come from
 * StringDecoder calls, carrying ciphertext as Base64 without line breaks. A string key is fitted
 * to 16 bytes by padKey, and those same bytes serve as both secret key and IV, so decryptBase64
 * only recovers text encrypted under the same key string. The byte methods print the stack trace
 * and return null on failure, and the string methods turn that null into an empty string.
 */
package app.assets.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CryptoUtils {
    /**
     * Name comes from StringDecoder; this charset encodes both key strings and plaintext.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 26));

    // Decoded at class load; the results are not used.
    static {
        StringDecoder2.decode(new byte[]{}, 58);
        StringDecoder.decode(new byte[]{}, 8);
    }

    // Uses the first 16 bytes of the key, padding with '0' when it is shorter.
    public static byte[] padKey(String key) {
        // Example: key "abc" gives 97, 98, 99 followed by thirteen 48s; bytes past the sixteenth
        // are dropped, so a multi-byte character may be cut at the boundary.
        byte[] bytes = key.getBytes(charset);
        byte[] padded = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                padded[i] = bytes[i];
            } else {
                padded[i] = 48;
            }
        }
        return padded;
    }

    public static byte[] aesDecrypt(byte[] data, String key) {
        try {
            byte[] bytes = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder2.decode(new byte[]{}, 223));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 151));
            // The padded key doubles as the IV, so encryption and decryption must derive it from
            // the same key string.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(data);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String text, String key) {
        // Null or empty input returns "" without running the cipher.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String result = "";
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below absorbs,
            // leaving result as "".
            byte[] data = Base64.decode(text.getBytes(), Base64.NO_WRAP);
            if (data != null) {
                byte[] decrypted = aesDecrypt(data, key);
                if (decrypted != null) {
                    // Decrypted bytes are read with the platform default charset, not the charset
                    // field.
                    result = new String(decrypted);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static byte[] aesEncrypt(String text, String key) {
        try {
            byte[] bytes = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder2.decode(new byte[]{}, 22));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 69));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(text.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String encryptBase64(String text, String key) {
        byte[] encrypted = aesEncrypt(text, key);
        if (encrypted != null) {
            // NO_WRAP keeps the output on one line, matching the flag decryptBase64 decodes with.
            return new String(Base64.encode(encrypted, Base64.NO_WRAP));
        }
        return "";
    }
}
