/*
 * Implements Response2 by passing each application, activity and event callback unchanged to the
 * AnalyticsHub instance. This class adds no state, checks or ordering of its own, so the hub
 * receives the calls in whatever order the caller makes them.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.hub.AnalyticsHub;

import java.util.HashMap;

import app.core.lib.common.bootstrap.stats.Response2;

public class MtzlStatsAdapter implements Response2 {

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> param) {
        // The event name and parameter map go through as given, with no copy or validation here.
        AnalyticsHub.getInstance().event(context, eventName, param);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context paramContext) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, paramContext);
    }

    @Override
    public void prepare() {
        // Calls getInstance and discards the result, so whatever getInstance does on first use
        // happens here instead of in a later callback.
        AnalyticsHub.getInstance();
    }
}
