/*
 * Lazily creates one Handler bound to the main Looper, so anything posted through it runs on the
 * UI thread. The method is synchronized, so concurrent first calls share one instance.
 */
package app.core.util.asset;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread Handler that HandlerUtils and its callers post to.
 */
public class EventBus2 {
    private static Handler handler;

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
