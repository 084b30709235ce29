package com.mirolia;

import android.util.Log;

import app.common.text.codec.impl.StringDecoder;

public class NativeLogBridge {

    /* ================= JNI 方法声明（native 调用） ================= */

    public static native void BspNsZqrQLMyeJnVmbu(String level, String tag, String msg);

    public static native void yGXtgIlolyqv(String level, String tag, String msg);

    public static native void EKGQxAlPRGOjPHSw(int level);

    public static native void EXKnPzCgUBWqPvQdJbY(String path);

    public static native void OKiPkiDkjwk(String name);

    public static native void sqiPsEjQ(String tag);

    public static native void TAfOFKtlw(int min, int max);

    public static native void VuFq(int a, int b);

    /* ================= 回调到 Java ================= */

    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    private static LogListener listener;

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    /**
     * 转发日志到已设置的监听器
     */
    public static void forwardLog(int level, String tag, String msg) {
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            // fallback，防止没绑定时还能看到
            Log.e(StringDecoder.decode(new byte[]{}, 11),
                    StringDecoder.decode(new byte[]{}, 88));
        }
    }
}
