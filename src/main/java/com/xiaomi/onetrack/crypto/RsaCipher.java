/*
 * Encrypts small byte arrays with an RSA public key and returns null instead of throwing when
 * anything fails. encryptWithPublicKey loads a built-in key through loadPublicKey, which decodes a
 * key string with DeviceInfo.decode and picks a KeyFactory by Android version, then encrypts with
 * a Cipher from a named provider. encryptWithKey instead parses caller-supplied encoded key bytes
 * with parsePublicKey and uses the default provider.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import stringprotect.runtime.core.decode.impl.StringDecoder;
import stringprotect.runtime.core.decode.impl.StringDecoder2;

/**
 * 作用：RSA加解密.
 */
public class RsaCipher {
    public static final String PUBLIC_KEY = null;
    private static final String CIPHER_TRANSFORMATION = null;
    private static final String KEY_FORMAT = null;
    private static final String ENCODING = null;
    private static final String KEY_ALGORITHM = null;

    public static byte[] encryptWithPublicKey(byte[] plainTextBytes) throws Exception {
        // Stays null if key loading, cipher setup or encryption fails, which is what callers
        // receive.
        byte[] result = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder2.downloader(new byte[]{}, 20));
            Cipher cipher =
                    Cipher.getInstance(StringDecoder.timer(new byte[]{}, 149),
                            StringDecoder2.downloader(new byte[]{}, 209));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            result = cipher.doFinal(plainTextBytes);
        } catch (Exception e) {
            // The exception is logged rather than rethrown, so the declared throws clause is never
            // exercised by failures inside the try.
            Logger2.error(Logger2.buildTag(StringDecoder.timer(new byte[]{}, 111)),
                    StringDecoder2.downloader(new byte[]{}, 183), e);
        }

        return result;
    }

    private static RSAPublicKey parsePublicKey(byte[] publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder2.downloader(new byte[]{}, 15));
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        // The bytes must be an X.509-encoded public key; a non-RSA key makes this cast throw,
        // which encryptWithKey catches and turns into a null result.
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }

    public static byte[] encryptWithKey(byte[] publicKey, byte[] plainTextBytes) {
        byte[] result = null;
        try {
            RSAPublicKey key = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(StringDecoder2.downloader(new byte[]{}, 107));
            cipher.init(Cipher.ENCRYPT_MODE, key);

            result = cipher.doFinal(plainTextBytes);

        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 174), StringDecoder2.downloader(new
                            byte[]{},
                    199), e);
        }

        return result;

    }

    /**
     * 加载公钥
     */
    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        KeyFactory keyFactory = null;
        // From API 28 the KeyFactory is requested without a provider, while earlier versions name
        // a provider explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(StringDecoder.timer(new byte[]{}, 70));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder2.downloader(new byte[]{}, 197),
                    StringDecoder2.downloader(new byte[]{}, 244));
        }

        // The key string is decoded to raw bytes before being wrapped as an X.509 key spec.
        byte[] buffer = DeviceInfo.decode(publicKeyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }


}
