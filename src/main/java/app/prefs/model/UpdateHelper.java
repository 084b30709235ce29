/*
 * Stores the offer on the manager, merges the global force flag into it, and posts the prompt
 * handler to the UI thread.
 */
package app.prefs.model;

import android.app.Activity;

public class UpdateHelper {
    // Shows the prompt for the offer on the activity's UI thread unless the game hid it; a window not ready yet is tried again later
    public static void showUpdatePrompt(UpdateDialogManager manager, Activity activity, UpdateInfo info, boolean ready) {
        if (manager.hidden) {
            return;
        }
        manager.info = info;
        // An offer forced by either source stays forced. A false manager flag never clears it.
        info.setForceUpdate(info.isForceUpdate() || manager.forceUpdate);
        activity.runOnUiThread(new UpdateActivityPromptHandler(manager, ready || activity.hasWindowFocus(), activity, info));
    }
}
