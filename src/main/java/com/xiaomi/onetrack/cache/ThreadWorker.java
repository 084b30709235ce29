/*
 * Same lazily created single-thread Handler as LoggingWorker but with no log output: Runnables
 * passed to post run one after another, in order, on one background HandlerThread.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import strguard.runtime.core.codec.impl.StringDecoder2;

public class ThreadWorker {
    private static final String TAG = StringDecoder2.downloader(new byte[]{}, 72);
    private static String threadName = StringDecoder2.downloader(new byte[]{}, 40);
    private static Handler handler;

    /**
     * The second null check inside the class lock stops two racing first callers from each
     * starting a thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (ThreadWorker.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable action) {
        ensureHandler();
        handler.post(action);
    }
}
