/*
 * Lazily creates one shared instance that starts the ad SDK with the activity's package name and
 * turns the SDK's success into result code 0 for the caller.
 */
package app.config.core.core.ads;

import android.app.Activity;

import ad.feed.feedad.AdSdkInitializer;

/**
 * Starts the ad SDK for the launcher and reports when it is done; the mode says how the SDK may run without consent.
 */
public class AdSdkManager {
    private static AdSdkManager instance;
    private int mode;

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    /**
     * synchronized so two threads calling first at once still share a single instance.
     */
    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public void init(Activity activity, final ResultCallback callback) {
        AdSdkInitializer.getInstance().init(activity.getPackageName(), new AdSdkInitializer.AdInitListener() {
            @Override
            public void onSuccess() {
                // Only onSuccess is overridden here, so 0 is the sole code this listener sends.
                callback.onResult(0);
            }
        });
    }
}
