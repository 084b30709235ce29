/*
 * Process-wide registry that maps each pay adapter's type number to the adapter. It can also read
 * a value from the holder's XML config, and it shuts down by finishing the front activity and then
 * running a stored exit action. The action runs only if postExit was called before finishProcess.
 */
package app.core.order.pay;

import android.app.Activity;
import android.util.SparseArray;

import com.r.f.AdAdapter;

import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.XmlConfig;

/**
 * Registry of the pay adapters by type; reads the pay config values and ends the app on exit.
 */
public class AdData {
    public static AdData instance;
    /**
     * Keyed by getType(), so registering a second adapter with the same type replaces the first.
     */
    public final SparseArray<AdAdapter> adapters = new SparseArray<>();
    public Runnable exitAction;

    public static synchronized AdData getInstance() {
        if (instance == null) {
            instance = new AdData();
        }
        return instance;
    }

    public void register(AdAdapter adapter) {
        adapters.put(adapter.getType(), adapter);
    }

    public AdAdapter getAdapter(int type) {
        // Returns null for a type that was never registered.
        return adapters.get(type);
    }

    // a value of the app's xml config, null when there is none
    public String getValue(String key) {
        XmlConfig config = ActivityHolder.getInstance().getXmlConfig();
        return config == null ? null : config.getValueOrDefault(key, null);
    }

    public void postExit(Runnable action) {
        exitAction = action;
    }

    // finishes the activity in front, then runs the action given to postExit
    public void finishProcess() {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            activity.finish();
        }
        if (exitAction != null) {
            exitAction.run();
        }
    }
}
