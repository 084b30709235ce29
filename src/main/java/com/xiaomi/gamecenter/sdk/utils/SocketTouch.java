/*
 * Static helpers that gate features on a numeric level, fingerprint packages and build request
 * values. Every method first passes its arguments and a fixed number to PatchProxy.a; when the
 * returned result.a is set, result.b is returned in place of the method body. The level is read by
 * reflection in readLevel and cached in cachedLevel, and isMinLevel, isHighLevel, hasLevel,
 * isSupported and isUidAllowed all compare against that one cached value. The other helpers keep
 * no shared state, apart from getElapsedTime, which reads a start time from GlobalRamConfig.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import cn.com.wali.basetool.GlobalRamConfig;
import obfuscator.runtime.support.strings.decoder.StringDecoder;
import obfuscator.runtime.support.strings.decoder.StringDecoder2;

public class SocketTouch {
    /**
     * Holds -1 until readLevel parses a value, so any negative value means the level has not been
     * read yet and will be read again.
     */
    private static int cachedLevel = -1;
    private static final int MIN_TOUCH_LEVEL = 4;
    private static final int MIN_SOCKET_LEVEL = 6;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSupported(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1793,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        // isMinLevel is evaluated first, so the reflective flag lookup runs only when the level is
        // at least MIN_TOUCH_LEVEL.
        return isMinLevel(context) && getStaticFlag();
    }

    /**
     * 获取应用包签名摘要和应用的版本号
     */
    public static String[] getPackageSignature(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                1786, new Class[]{Context.class, String.class}, String[].class);
        if (result.a) {
            return (String[]) result.b;
        }
        // Returns [signature digest, versionCode as decimal text], or null when the package is not
        // installed or getPackageInfo yields null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            String[] signatures = new String[2];
            if (packageInfo != null) {
                // Only the first signature is digested, so any further signing certificates have
                // no effect on the result.
                byte[] signature = packageInfo.signatures[0].toByteArray();
                String signatureDigest = hashBytes(signature);
                signatures[0] = signatureDigest;
                int versionCode = packageInfo.versionCode;
                signatures[1] = "" + versionCode;
                return signatures;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Hex of the signature, hashed with MD5, then hex again
    private static String hashBytes(byte[] bytes) {
        PatchProxyResult result = PatchProxy.a(new Object[]{bytes}, null, changeQuickRedirect, true, 1787,
                new Class[]{byte[].class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Null input gives null before any hex conversion is tried.
        if (bytes == null) {
            return null;
        }
        String first = HmacSHA1Encryption.toHex(bytes).toString();
        try {
            // The hex text is turned into bytes with a charset name from StringDecoder, and an
            // unsupported name gives null rather than an exception.
            return HmacSHA1Encryption.toHex(MD5.getMD5Bytes(first.getBytes(StringDecoder.decode(new byte[]{}, 44)))).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getElapsedTime() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        GlobalRamConfig mGlobalRamConfigWrap = GlobalRamConfig.getInstance();
        // The stored value must be a decimal long, because Long.valueOf below throws
        // NumberFormatException for other text and that exception is not caught.
        String globalConfig = mGlobalRamConfigWrap.get(StringDecoder.decode(new byte[]{}, 145));
        long currentStartlTime = Calendar.getInstance().getTimeInMillis();
        // With a stored start of 1000 and a current time of 1500, the result is "500". When
        // nothing is stored, the current epoch millis are returned instead of a difference.
        if (!TextUtils.isEmpty(globalConfig)) {
            long startlTime = Long.valueOf(globalConfig).longValue();
            long elapsedTime = currentStartlTime - startlTime;
            return String.valueOf(elapsedTime);
        } else {
            return String.valueOf(currentStartlTime);
        }
    }

    public static String generateUuid() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Each call makes a new random UUID, so results differ between calls and the value is the
        // MD5.getMD5 form of the UUID's text.
        UUID uuid = UUID.randomUUID();
        String uuidstr = uuid.toString();
        return MD5.getMD5(uuidstr.getBytes());
    }

    public static String formatAmount(long amount) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Long(amount)}, null, changeQuickRedirect, true, 1792,
                new Class[]{long.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // amount is in hundredths: 1200 gives "12" through integer division. 1250 leaves a
        // remainder, so the format pattern from StringDecoder2 is applied to 12.5. Negative values
        // such as -150 also leave a nonzero remainder and are formatted.
        String formatPrice = String.valueOf(amount / 100);
        if ((double) amount % 100.0d != 0.0d) {
            formatPrice = String.format(StringDecoder2.decode(new byte[]{}, 212),
                    (double) amount / 100.0d);
        }
        return formatPrice;
    }

    public static String buildToken(String appId, String challengeStr) {
        PatchProxyResult result = PatchProxy.a(new Object[]{appId, challengeStr}, null, changeQuickRedirect, true,
                1790, new Class[]{String.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        String _appId = appId;
        // Null or empty ids are replaced with "", so the hash input is always built and a null
        // argument never throws here.
        if (TextUtils.isEmpty(appId)) {
            _appId = "";
        }
        String _challengeStr = challengeStr;
        if (TextUtils.isEmpty(challengeStr)) {
            _challengeStr = "";
        }
        String unSignedString = _appId + StringDecoder.decode(new byte[]{}, 187) + _challengeStr;
        String signedString = MD5.getMD5String(unSignedString.getBytes());
        // start1 falls in 1..20 and start2 in 1..(length - start1), so the slice [start1, start1 +
        // start2) always ends within the hash and never includes its first character. For a
        // 32-character hash with start1 = 5, start2 is in 1..27. A hash of 20 characters or fewer
        // can make randomUpTo receive zero or less, and it then throws.
        int start1 = randomUpTo(20);
        int start2 = randomUpTo(signedString.length() - start1);
        String subStr = signedString.substring(start1, start1 + start2);
        // The token carries the slice followed by start1 and start2 behind separators, so a
        // receiver can recompute the hash and find the same slice.
        return StringDecoder.decode(new byte[]{}, 110) + subStr
                + StringDecoder2.decode(new byte[]{}, 102) + start1
                + StringDecoder2.decode(new byte[]{}, 132) + start2;
    }

    public static String digestShort(String initResult) {
        PatchProxyResult result = PatchProxy.a(new Object[]{initResult}, null, changeQuickRedirect, true, 1801,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            // The digest algorithm name comes from StringDecoder. A missing algorithm, a null
            // input, or a digest whose URL-safe Base64 text is shorter than 16 characters all end
            // in the catch blocks, and the method returns "".
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 14));
            byte[] currentDigest = md.digest(initResult.getBytes());
            String b64Result = Base64.encodeToString(currentDigest, Base64.URL_SAFE);
            // Only the first 16 Base64 characters are kept, so any padding or trailing line break
            // added by URL_SAFE without NO_WRAP past that point is dropped.
            return b64Result.substring(0, 16);
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            localNoSuchAlgorithmException.printStackTrace();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static int randomUpTo(int max) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791,
                new Class[]{int.class}, int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        // Returns a value from 1 to max inclusive using a fresh Random on each call. A max of zero
        // or less makes nextInt throw IllegalArgumentException.
        return new Random().nextInt(max) + 1;
    }

    public static boolean getStaticFlag() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0],
                boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        try {
            // Reads a public static boolean field by reflection. A missing class or field, a null
            // value or a non-Boolean value raises an exception, which is caught and gives false.
            Class mEntry = Class.forName(StringDecoder.decode(new byte[]{}, 142));
            Field mEntryField = mEntry.getField(StringDecoder2.decode(new byte[]{}, 193));
            return ((Boolean) mEntryField.get(mEntry)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    // Reads the level once through reflection and caches it
    private static int readLevel() {
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0],
                int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        // Once a level of zero or more is cached it is never read again. A lookup failure or
        // non-numeric text leaves -1, and the reflective read is repeated on the next call.
        if (cachedLevel < 0) {
            try {
                Class<?> mSysPropCls = Class.forName(StringDecoder2.decode(new byte[]{}, 87));
                Method mGetMethod = mSysPropCls.getMethod(StringDecoder2.decode(new byte[]{}, 196), String.class, String.class);
                String level = (String) mGetMethod.invoke(mSysPropCls, StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 110));
                // Integer.parseInt throws for null or non-numeric text, and the catch then keeps
                // cachedLevel at -1.
                cachedLevel = Integer.parseInt(level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    private static String getSystemProperty(String key) {
        PatchProxyResult result = PatchProxy.a(new Object[]{key}, null, changeQuickRedirect, true, 1799,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            // Invokes a static one-argument method with key and returns its String result, or ""
            // when the class, method or call fails.
            return (String) Class.forName(StringDecoder.decode(new byte[]{}, 132))
                    .getMethod(StringDecoder.decode(new byte[]{}, 198), String.class)
                    .invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static boolean isMinLevel(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1794,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        // With the -1 left after a failed read, this check and the ones in isHighLevel and
        // hasLevel are all false.
        return readLevel() >= MIN_TOUCH_LEVEL;
    }

    public static boolean isHighLevel(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1795,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        return readLevel() >= MIN_SOCKET_LEVEL;
    }

    public static boolean hasLevel(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1797,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        return readLevel() > 0;
    }

    public static boolean isUidAllowed(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1796,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        // The uid lookup is tried only when the level is at least MIN_SOCKET_LEVEL.
        if (!isHighLevel(context)) {
            return false;
        }
        try {
            int uid = Process.myUid();
            Class clz = Class.forName(StringDecoder2.decode(new byte[]{}, 240));
            // The method is looked up with an int parameter and given this process's uid. Only a
            // Boolean result counts, so a null or non-Boolean return, or any Throwable, yields
            // false.
            Object obj = clz.getMethod(StringDecoder.decode(new byte[]{}, 146),
                    int.class).invoke(clz, uid);
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
