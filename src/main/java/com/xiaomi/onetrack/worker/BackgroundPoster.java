/*
 * Runs posted Runnables one at a time, in posting order, on a single shared background thread that
 * is created on first use; this code never quits that thread.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

public class BackgroundPoster {
    private static Handler handler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 238);
    private static final String tag = SecondaryStringDecoder.decode(new byte[]{}, 178);

    /**
     * 延迟初始化handler
     */
    private static void ensureHandler() {
        // Only the first caller creates the thread and handler; later calls reuse the same
        // handler.
        if (handler == null) {
            synchronized (BackgroundPoster.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
