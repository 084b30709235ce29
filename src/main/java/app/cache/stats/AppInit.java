package app.cache.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmetec.hub.AnalyticsHub;

import app.assets.crypto.PrefsStore;
import app.config.model.core.xml.ActivityConfigHelper;
import app.config2.SessionStats;

/**
 * Starts the app's parts from the Application and fans the game activity's lifecycle out to them.
 */
public final class AppInit {
    private AppInit() {
    }

    public static void attach(Application application, Context base) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, base);
    }

    public static void setup(Application application) {
        PrefsStore.init(application);
        ActivityHolder.getInstance().init(application);
        ActivityConfigHelper.getInstance().init(application);
        AnalyticsHub.getInstance().applicationOnCreate(application);
        AnalyticsHub.getInstance().init(application);
        SessionStats.getInstance().init(application);
    }

    public static void onCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
        SessionStats.getInstance().onActivityResumed(activity);
    }

    public static void onPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
        SessionStats.getInstance().onActivityPaused(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
