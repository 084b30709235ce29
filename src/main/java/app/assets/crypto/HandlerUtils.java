/*
 * Sends posts and delayed posts to one shared Handler, taken from EventBus2.getInstance() when the
 * holder class is first loaded, so every caller here posts to that same handler.
 */
package app.assets.crypto;

import android.os.Handler;

import app.core.util.asset.EventBus2;

public class HandlerUtils {
    public static Handler getHandler() {
        return MainHandlerHolder.getHandler();
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MainHandlerHolder.getHandler().postDelayed(r, delayMillis);
    }

    public static void post(Runnable r) {
        MainHandlerHolder.getHandler().post(r);
    }

    public static class MainHandlerHolder {
        public static final Handler handler = EventBus2.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }
}
