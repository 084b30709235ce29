/*
 * Looks up a FrameLayout by resource id name in the current activity, taken from ActivityHolder,
 * through one lazily created shared instance.
 */
package sdk.core.view.layout;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.cache.stats.ActivityHolder;

/**
 * Finds a FrameLayout by its id name in the activity in front; null when there is none.
 */
public class LayoutFinder {
    public static LayoutFinder instance;

    public static synchronized LayoutFinder getInstance() {
        if (instance == null) {
            instance = new LayoutFinder();
        }
        return instance;
    }

    public FrameLayout findContainer(String idName) {
        Activity activity = ActivityHolder.getActivity();
        // With no activity in front, no lookup happens and the result is null.
        if (activity == null) {
            return null;
        }
        // getIdentifier returns 0 for an unknown name, which becomes null without calling
        // findViewById.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        // A view of another type, or no view at all, also gives null; for example, a LinearLayout
        // with that id is not returned.
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
