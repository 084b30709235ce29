/*
 * Keeps one shared, lazily created activity class name, starting from a fixed default that init
 * replaces.
 */
package app.config.core.core.entry;

import android.app.Activity;

/**
 * Names the game activity the launcher opens, and records the one that did start.
 */
public class LaunchHelper {
    private static LaunchHelper instance;
    private String targetActivityName = "com.cylenix.GameActivity";

    public static synchronized LaunchHelper getInstance() {
        if (instance == null) {
            instance = new LaunchHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Whatever activity is passed becomes the target by its runtime class name, replacing the
        // default for all later readers.
        targetActivityName = activity.getClass().getName();
    }

    public String getTargetActivityName() {
        return targetActivityName;
    }
}
