/*
 * Encrypts and decrypts strings with a key pair held in a KeyStore, and creates the pair on first
 * use. encrypt and decrypt each load the store and call ensureKeyPair. encrypt then uses the
 * certificate's public key and produces Base64 text, and decrypt uses the stored private key on
 * that Base64 text. ensureKeyPair chooses how to build the pair from the SDK level: nothing below
 * API 18, KeyPairGeneratorSpec on API 18 through 22, and a spec built by reflection from API 23.
 * Both public methods are static synchronized, so they lock the class, and one call's key check
 * and creation finish before another call starts.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import protect.strings.runtime.decode.impl.StringDecoder;
import protect.strings.runtime.decode.impl.StringDecoder2;

public class KeyStoreCipher {
    public static final String emptyString = getDefaultString();
    private static final String presetValue = StringDecoder2.getsHead(new byte[]{}, 70);
    private static final String presetLabel = StringDecoder2.getsHead(new byte[]{}, 185);
    private static final String presetTag = StringDecoder2.getsHead(new byte[]{}, 16);
    private static final String presetName = StringDecoder2.getsHead(new byte[]{}, 203);

    public static synchronized String decrypt(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.getsHead(new byte[]{}, 243));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.getsHead(new byte[]{}, 173));
        // load(null) initialises a store that has no input stream; KeyStore rejects alias and key
        // lookups until the store has been loaded.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The entry under the alias is cast to PrivateKey. If there is no key, or doFinal fails
        // (wrong key, bad padding, or text not made by encrypt), the exception is thrown to the
        // caller and is not turned into null.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder.getsHead(new byte[]{}, 52), null));
        // Base64.DEFAULT is the same flag encrypt uses for its output, and it accepts the line
        // breaks that encoding adds.
        byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(decrypted, StringDecoder.getsHead(new byte[]{}, 56));
    }

    public static synchronized String encrypt(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.getsHead(new byte[]{}, 248));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.getsHead(new byte[]{}, 121));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder2.getsHead(new byte[]{}, 94));
        // getCertificate gives null when no entry exists under the alias, as after ensureKeyPair
        // returned early below API 18 or logged a failure. encrypt then returns null instead of
        // throwing.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder.getsHead(new byte[]{}, 224))), Base64.DEFAULT);
        }
        return null;
    }

    // Builds the key pair through reflection; used on API 23 and later.
    private static void createKeyPairByReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Every class, method and field below is looked up by name at run time. A missing one
        // throws ClassNotFoundException, NoSuchMethodException or NoSuchFieldException, and
        // ensureKeyPair catches and logs it.
        Class<?> builderClass = Class.forName(StringDecoder.getsHead(new byte[]{}, 123));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(StringDecoder.getsHead(new byte[]{}, 193));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder2.getsHead(new byte[]{}, 251)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder2.getsHead(new byte[]{}, 90)).getInt(null);
            // The builder receives the alias and an int made by OR-ing two static int fields of
            // the constants class. For example, flags 0b01 and 0b10 give 0b11, with both bits set.
            Object builder = constructor.newInstance(StringDecoder.getsHead(new byte[]{}, 96), secondFlag | firstFlag);
            // Two setter calls each take a String[] read from static String fields of the same
            // constants class: two values for the first call, one for the second.
            builderClass.getMethod(StringDecoder.getsHead(new byte[]{}, 17), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder.getsHead(new byte[]{}, 120)).get(null), (String) constantsClass.getDeclaredField(StringDecoder2.getsHead(new byte[]{}, 27)).get(null)}});
            builderClass.getMethod(StringDecoder.getsHead(new byte[]{}, 170), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder2.getsHead(new byte[]{}, 26)).get(null)}});
            // The builder's no-argument method returns the object that is then passed to the
            // generator as an AlgorithmParameterSpec.
            Object parameterSpec = builderClass.getMethod(StringDecoder2.getsHead(new byte[]{}, 117)).invoke(builder);
            Class<?> generatorClass = Class.forName(StringDecoder.getsHead(new byte[]{}, 244));
            if (generatorClass != null) {
                // The generator comes from a static factory that takes two strings. The cast
                // throws ClassCastException if the factory returns anything other than a
                // KeyPairGenerator.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder.getsHead(new byte[]{}, 209), String.class, String.class).invoke(null, StringDecoder.getsHead(new byte[]{}, 190), StringDecoder.getsHead(new byte[]{}, 71));
                generatorClass.getMethod(StringDecoder2.getsHead(new byte[]{}, 151), AlgorithmParameterSpec.class).invoke(generator, parameterSpec);
                // The returned pair is not kept; encrypt and decrypt reach keys only through the
                // KeyStore.
                generator.generateKeyPair();
            }
        }
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // A pair is created only when the alias is missing, so an existing entry is reused by
            // later calls.
            if (!keyStore.containsAlias(StringDecoder2.getsHead(new byte[]{}, 235))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 nothing is created, and the callers then find no key or
                // certificate.
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (sdkInt < Build.VERSION_CODES.M) {
                    createKeyPairLegacy(context);
                } else {
                    createKeyPairByReflection();
                }
            }
        } catch (Throwable th) {
            // Catches Throwable, including the LinkageError the reflection path declares. A
            // failure is only logged, and the caller carries on without a key.
            Logger2.log(StringDecoder2.getsHead(new byte[]{}, 180), StringDecoder2.getsHead(new byte[]{}, 231), th);
        }
    }

    private static String getDefaultString() {
        byte[] data = {};
        String text;
        try {
            // Converts the inline byte array using the charset named by getsHead. If that name is
            // unsupported the call throws, and the catch logs the message and falls back to the
            // literal.
            text = new String(data, StringDecoder2.getsHead(new byte[]{}, 233));
        } catch (Exception e) {
            Logger2.log(StringDecoder2.getsHead(new byte[]{}, 170), e.getMessage());
            text = "";
        }
        return text;
    }

    private static void createKeyPairLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startCalendar = new GregorianCalendar();
        Calendar endCalendar = new GregorianCalendar();
        // The certificate is valid from now until one calendar year later. GregorianCalendar.add
        // keeps the day of the month, clamping it when the target month is shorter.
        endCalendar.add(Calendar.YEAR, 1);
        // 1337 is the certificate's serial number; the alias and the X500 subject come from
        // getsHead.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.getsHead(new byte[]{}, 119)).setSubject(new X500Principal(StringDecoder2.getsHead(new byte[]{}, 49))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startCalendar.getTime()).setEndDate(endCalendar.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.getsHead(new byte[]{}, 108), StringDecoder.getsHead(new byte[]{}, 18));
        generator.initialize(spec);
        generator.generateKeyPair();
    }
}
