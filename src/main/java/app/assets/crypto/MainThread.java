/*
 * Runs a task inline when called on the main thread's looper, otherwise hands it to
 * HandlerUtils.post.
 */
package app.assets.crypto;

import android.os.Looper;

public class MainThread {
    public static void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtils.post(runnable);
        }
    }
}
