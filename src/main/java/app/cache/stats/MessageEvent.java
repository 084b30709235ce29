/*
 * Application subclass that passes the base context to AppInit.attach when the context is
 * attached, then runs AppInit.setup in onCreate, both after the superclass call.
 */
package app.cache.stats;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口类
 */

public class MessageEvent extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        AppInit.attach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInit.setup(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
