/*
 * Declares static native entry points and forwards log callbacks to one process-wide listener. The
 * listener lives in a static field that setListener overwrites, and dispatchLog reads it on every
 * call. When no listener is set, dispatchLog writes an Android error log instead, so messages are
 * never silently dropped.
 */
package com.milevio.bridge;

import android.util.Log;

import sdk.core.base.text.decode.StringDecoder;
import sdk.core.base.text.decode.StringDecoder2;

/**
 * NativeLogBridge - 集中声明 JNI 方法，并将日志回调转发给已设置的监听器
 */
public class NativeLogBridge {
    
    /**
     * Each native declaration needs a matching implementation in a loaded native library before
     * its first call, or the JVM throws UnsatisfiedLinkError.
     */
    public static native void BcusgE(String configJson, String userType);
    
    public static native void ByiPvvGXxL(String userType);
    
    public static native void myJYvP(int level);
    
    public static native void FdlCFt(String libName, String featureName, String level, String message);
    
    public static native void KHSQT();
    
    public static native void STJDblJUfsZERJYjLq(int statType, String eventName, int count);
    
    public static native void PiPbBYs();
    
    public static native void SsfnsGCZYYW();
    
    public static native void eUDsUbIbBNNwFEm();
    
    public static native void joIUJq();
    
    public static native void PpTZoNdfpWWKr(String tag);
    
    public static native void pIGgiz();
    
    public static native void nGmozSLKEEzyyQ(String level, String libName, String featureName, String message);
    
    public static native void UePmTRxgWcBbYNot(String eventName, int count, float value);
    
    public static native void lewBJkzdDqtnhZxuT(String metricName, float value);
    
    public static native void qEGHhH(String category, String currency, float amount);
    
    public static native void jIMIUnAdutBALArel(String actionName, int actionCount, float actionValue);
    
    
    public static native void pOsGPuXSdC(String timerName, int duration, float averageTime);
    
    public static native void rfmZfpzKyzFOJW(String rateName, String status, float successRate);
    
    /**
     * This is static, so one listener serves the whole process and the last setListener call wins.
     */
    private static LogListener listener;
    
    /**
     * Passing null clears the listener, which sends later dispatchLog calls to the error-log
     * branch.
     */
    public static void setListener(LogListener logListener) {
        listener = logListener;
    }
    
    /**
     * 日志监听器
     */
    public interface LogListener {
        /**
         * This receives level, tag and message exactly as dispatchLog was given them.
         */
        void onLog(int level, String tag, String message);
    }
    
    /**
     * 将日志转发给监听器；未设置监听器时输出错误日志
     */
    public static void dispatchLog(int level, String tag, String message) {
        // The field is read on each call, so a listener set later takes effect at once.
        if (listener != null) {
            listener.onLog(level, tag, message);
        } else {
            // This is the fallback with a fixed tag and message; the original log content is not
            // written here.
            Log.e(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 128));
        }
    }
}
