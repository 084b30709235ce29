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
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 26));

    // Decoded at class load; the results are not used.
    static {
        StringDecoder2.decode(new byte[]{}, 58);
        StringDecoder.decode(new byte[]{}, 8);
    }

    // Uses the first 16 bytes of the key, padding with '0' when it is shorter.
    public static byte[] padKey(String str) {
        byte[] bytes = str.getBytes(charset);
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                bArr[i] = bytes[i];
            } else {
                bArr[i] = 48;
            }
        }
        return bArr;
    }

    public static byte[] aesDecrypt(byte[] bArr, String key) {
        try {
            byte[] bytes = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder2.decode(new byte[]{}, 223));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 151));
            instance.init(2, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(bArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str3 = "";
        try {
            byte[] bArr = Base64.decode(str.getBytes(), 2);
            if (bArr != null) {
                byte[] bArrAesDecrypt = aesDecrypt(bArr, str2);
                if (bArrAesDecrypt != null) {
                    str3 = new String(bArrAesDecrypt);
                }
            }
        } catch (Exception ignored) {
        }
        return str3;
    }

    public static byte[] aesEncrypt(String str, String str2) {
        try {
            byte[] bytes = padKey(str2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder2.decode(new byte[]{}, 22));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 69));
            instance.init(1, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(str.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String encryptBase64(String str, String str2) {
        byte[] bArrAesEncrypt = aesEncrypt(str, str2);
        if (bArrAesEncrypt != null) {
            return new String(Base64.encode(bArrAesEncrypt, 2));
        }
        return "";
    }
}
