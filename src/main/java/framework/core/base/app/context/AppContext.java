/*
 * Checks connectivity through the context that ActivityHolder supplies, querying
 * ConnectivityManager afresh on every call with nothing cached; one shared instance serves all
 * callers.
 */
package framework.core.base.app.context;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.cache.stats.ActivityHolder;

/**
 * The app's network state for RemoteConfig: online while the application has a connected network.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) ActivityHolder.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not yet connected counts as offline.
        return info != null && info.isConnected();
    }
}
