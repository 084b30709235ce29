/*
 * Handles the user's consent choice on the splash screen. Acceptance marks consent on
 * SplashActivity and continues startup 100 ms later. Rejection continues in the same way only when
 * AdSdkManager's mode is 1 or 4; in every other mode it finishes the activity and ends the
 * process.
 */
package app.config.entry;

import android.app.Activity;

import app.config.core.core.ads.AdSdkManager;
import app.assets.crypto.HandlerUtils;
import app.ui.ConsentCallback;

public class SplashConsentCallback implements ConsentCallback {
    private final SplashActivity splash;
    private final Activity activity;

    public SplashConsentCallback(SplashActivity splash, Activity activity) {
        this.splash = splash;
        this.activity = activity;
    }

    @Override
    public void onRejected() {
        if (AdSdkManager.getInstance().getMode() == 1 || AdSdkManager.getInstance().getMode() == 4) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.proceedAfterConsent(splash, activity);
                }
            }, 100);
        } else {
            activity.finish();
            // Calling System.exit after finish ends the whole process at once, so no further
            // startup code runs.
            System.exit(0);
        }
    }

    @Override
    public void onAccepted() {
        // Consent is marked before the delayed continuation is posted, so proceedAfterConsent
        // already sees it as accepted.
        splash.markConsentAccepted();
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.proceedAfterConsent(splash, activity);
            }
        }, 100);
    }
}
