/*
 * Contract for a component that the host drives through its application and activity lifecycle
 * callbacks. It also receives named events that carry string key-value parameters.
 */
package app.core.lib.common.bootstrap.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * A part started with the app: it is handed the Application and the game activity's lifecycle.
 */
public interface Response2 {
    void prepare();

    void applicationAttachBaseContext(Application application, Context paramContext);

    void applicationOnCreate(Application application);

    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void event(Context context, String eventName, HashMap<String, String> param);
}
