/*
 * Passes AdSdkManager's result back to the splash screen. Posting through MainThread means
 * proceedAfterInit runs on the UI thread whichever thread delivers the result.
 */
package app.config.entry;

import android.app.Activity;

import app.config.core.core.ads.AdSdkManager;
import app.assets.crypto.MainThread;

public class SplashResultCallback implements AdSdkManager.ResultCallback {
    private final SplashActivity splash;
    private final Activity activity;

    public SplashResultCallback(SplashActivity splash, Activity activity) {
        this.splash = splash;
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashActivity.proceedAfterInit(splash, activity);
            }
        });
    }
}
