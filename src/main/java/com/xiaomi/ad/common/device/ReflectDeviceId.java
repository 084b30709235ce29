/*
 * Finds a class by name through reflection, creates it with its no-argument constructor and calls
 * its public method that takes a Context to get an identifier string. The result is kept in a
 * PrefsStore, so a cached entry is returned without calling the method again, and one marker value
 * is turned into null. A process-wide instance, built on the first getInstance call, computes the
 * identifier once in its constructor and holds it for getDeviceId.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsStore;

import java.lang.reflect.Method;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public class ReflectDeviceId {
    public static final String PREF_NAME = null;
    public static final String PREF_DEVICE_ID = null;
    public static final String PREF_FLAG = null;
    public static final String PREF_TIMESTAMP = null;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ReflectDeviceId instance;
    public PrefsStore cache;
    public String deviceId;
    public Method idMethod;
    public Class<?> targetClass;
    public Object target;

    private Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        Method method;
        try {
            method = cls.getMethod(name, parameterTypes);
        } catch (Exception unused) {
            method = null;
        }
        return method;
    }

    /**
     * Only the Context from the first successful call is used; later callers get the same instance
     * whatever Context they pass.
     */
    public static ReflectDeviceId getInstance(Context context) {
        if (instance == null) {
            synchronized (ReflectDeviceId.class) {
                if (instance == null) {
                    instance = new ReflectDeviceId(context);
                }
            }
        }
        return instance;
    }

    public ReflectDeviceId(Context context) {
        try {
            this.targetClass = Class.forName(StringDecoder.timer(new byte[]{}, 110));
            // If the lookup or construction fails, targetClass or target stays null. findMethod
            // then catches the NullPointerException from a null class and returns null, and
            // invokeDeviceId falls back to its default string.
            this.target = this.targetClass.newInstance();
        } catch (Exception unused) {
        }
        this.idMethod = findMethod(this.targetClass, StringDecoder.timer(new byte[]{}, 253), Context.class);
        // Runs last because loadDeviceId needs idMethod and target to be set already.
        this.deviceId = loadDeviceId(context);
    }

    private PrefsStore getCache(Context context) {
        if (this.cache == null) {
            // Built lazily from the application context, so the store does not hold on to an
            // activity passed in by a caller.
            this.cache = new PrefsStore(context.getApplicationContext(), StringDecoder2.downloader(new byte[]{}, 164));
        }
        return this.cache;
    }

    private String loadDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        // Any cached string, including a fallback value stored by an earlier run, skips the
        // reflective call; only a missing entry triggers the call and the write.
        String id = getCache(context).getString(StringDecoder2.downloader(new byte[]{}, 128), null);
        if (id == null) {
            id = invokeDeviceId(context, this.idMethod);
            getCache(context).putString(StringDecoder2.downloader(new byte[]{}, 233), id);
        }
        // A value equal to this decoded marker reaches callers as null, even though it stays in
        // the cache.
        if (TextUtils.equals(id, StringDecoder.timer(new byte[]{}, 160))) {
            return null;
        }
        return id;
    }

    /**
     * Returns the invoked method's String result. A missing target or method gives one decoded
     * fallback, while a non-String or null result, or an exception, gives another.
     */
    private String invokeDeviceId(Context context, Method method) {
        if (this.target == null || method == null) {
            return StringDecoder.timer(new byte[]{}, 16);
        }
        try {
            Object result = method.invoke(this.target, context);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder2.downloader(new byte[]{}, 19), StringDecoder2.downloader(new byte[]{}, 167), e);
        }
        return StringDecoder2.downloader(new byte[]{}, 53);
    }

    public String getDeviceId() {
        return this.deviceId;
    }
}
