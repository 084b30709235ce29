package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.hub.Mtzl;

import java.util.HashMap;

import app.core.lib.common.bootstrap.stats.Response2;

public class MtzlStatsAdapter implements Response2 {

    @Override
    public void applicationOnCreate(Application application) {
        Mtzl.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        Mtzl.getInstance().init(context);
    }

    @Override
    public void activityOnResume(Activity activity) {
        Mtzl.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        Mtzl.getInstance().activityOnCreate(activity);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> param) {
        Mtzl.getInstance().event(context, eventName, param);
    }

    @Override
    public void activityOnPause(Activity activity) {
        Mtzl.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context paramContext) {
        Mtzl.getInstance().applicationAttachBaseContext(application, paramContext);
    }

    @Override
    public void prepare() {
        Mtzl.getInstance();
    }
}
