/*
 * Runs the launch in three steps, each started by a callback: onCreate shows the privacy prompt,
 * proceedAfterConsent starts the ad SDK, and proceedAfterInit opens the target activity and closes
 * this one.
 */
package app.config.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.config.core.core.ads.AdSdkManager;
import app.config.core.core.entry.LaunchHelper;
import app.ui.PrivacyHelper;

/**
 * The launcher: privacy consent first, then the ad SDK, then the game activity.
 */
public class SplashActivity extends Activity {
    /**
     * Set only by markConsentAccepted; no method here reads it.
     */
    public boolean consentAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyHelper.show(this, 0, new SplashConsentCallback(this, this));
    }

    public void markConsentAccepted() {
        consentAccepted = true;
    }

    public static void proceedAfterConsent(SplashActivity splash, Activity activity) {
        AdSdkManager.getInstance().init(activity, new SplashResultCallback(splash, activity));
    }

    public static void proceedAfterInit(SplashActivity splash, Activity activity) {
        Intent intent = new Intent();
        // The class name comes from LaunchHelper, so its default name is used unless
        // LaunchHelper.init ran first.
        intent.setClassName(activity, LaunchHelper.getInstance().getTargetActivityName());
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            // Launch extras are forwarded so the target activity receives the same data this one
            // was started with.
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from the target does not
        // return here.
        activity.finish();
    }
}
