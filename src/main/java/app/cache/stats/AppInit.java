/*
 * Static entry points that fan each step out to the shared parts in a fixed order. attach hands
 * the Application and its base Context to each part. setup runs their create-time work. The
 * activity callbacks forward the game activity's lifecycle, with AnalyticsHub last or near last in
 * each. usageTimer is a single static timer shared by every activity.
 */
package app.cache.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pay.dialog.OrderPayHandler;
import com.payment.PaymentSdkManager;
import com.talmetec.hub.AnalyticsHub;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import ads.mediation.base.manager.AdManager3;
import app.analytics.UsageTimer;
import app.assets.crypto.PrefsStore;
import app.config.model.core.xml.ActivityConfigHelper;
import app.config2.SessionStats;
import app.core.bridge.StringDecoder2;
import app.core.order.pay.AdData;

/**
 * Starts the app's parts from the Application and fans the game activity's lifecycle out to them.
 */
public final class AppInit {
    static final UsageTimer usageTimer = new UsageTimer();

    private AppInit() {
    }

    public static void attach(Application application, Context base) {
        // ActivityHolder goes first, so its lifecycle callbacks are registered before the later
        // parts of attach run.
        ActivityHolder.getInstance().init(application);
        ActivityConfigHelper.getInstance().init(application);
        StringDecoder2.getInstance().applicationAttachBaseContext(application);
        AdManager3.get().applicationAttachBaseContext(application, base);
        // the asset pack names the ad plug-in under a hidden key: the MiMo plug-in is loaded by its class
        AdManager3.get().loadPlugin(app.core.game.AdManager2.AD_PLUGIN);
        // AnalyticsHub gets the base context only after AdManager3 has loaded its plugin.
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, base);
    }

    public static void setup(Application application) {
        // PrefsStore is initialised before any other part in this step.
        PrefsStore.init(application);
        StringDecoder2.getInstance().applicationOnCreate(application);
        // StringDecoder2 receives its create call first and then init, in that order.
        StringDecoder2.getInstance().init();
        AdManager3.get().applicationOnCreate(application);
        AnalyticsHub.getInstance().applicationOnCreate(application);
        AnalyticsHub.getInstance().init(application);
        SessionStats.getInstance().init(application);
        // OneTrack is created last in this step, using the package name as its app id.
        OneTrack.createInstance(application, new Configuration.Builder().setAppId(application.getPackageName()).build());
    }

    public static void onCreate(Activity activity) {
        StringDecoder2.getInstance().activityOnCreate(activity);
        AdManager3.get().activityOnCreate(activity);
        // A new PaymentSdkManager is built on every activity create and is registered with AdData
        // only when canLoad accepts the activity.
        PaymentSdkManager payment = new PaymentSdkManager();
        if (payment.canLoad(activity)) {
            AdData.getInstance().register(payment);
        }
        new OrderPayHandler().canLoad(activity);
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        StringDecoder2.getInstance().activityOnResume(activity);
        AdManager3.get().activityOnResume(activity);
        AnalyticsHub.getInstance().activityOnResume(activity);
        SessionStats.getInstance().onActivityResumed(activity);
        // The timer starts on every resume, after the other parts have seen the resume.
        usageTimer.markStart();
    }

    public static void onPause(Activity activity) {
        StringDecoder2.getInstance().activityOnPause(activity);
        AdManager3.get().activityOnPause(activity);
        AnalyticsHub.getInstance().activityOnPause(activity);
        SessionStats.getInstance().onActivityPaused(activity);
        // The timer is paused on every pause, pairing with markStart in onResume.
        usageTimer.pause();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only AnalyticsHub receives activity results.
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
