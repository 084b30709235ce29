/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread that
 * is created on first use and never quit here. Each post, and the first creation, also writes a
 * debug log line with the calling thread's id.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class LoggingWorker {
    private static final String TAG = StringDecoder.timer(new byte[]{}, 123);
    private static String threadName = StringDecoder.timer(new byte[]{}, 24);
    private static Handler handler;

    /**
     * Double-checked creation under the class lock, so concurrent first callers still start only
     * one thread and one Looper.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LoggingWorker.class) {
                if (handler == null) {
                    Log.d(StringDecoder.timer(new byte[]{}, 23), StringDecoder2.downloader(new byte[]{}, 70) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable action) {
        Log.d(StringDecoder.timer(new byte[]{}, 14), StringDecoder2.downloader(new byte[]{}, 153) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(action);
    }
}
