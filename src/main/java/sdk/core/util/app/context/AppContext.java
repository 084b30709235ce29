/*
 * Hands out the foreground activity and the app context, both fetched from ActivityHolder on every
 * call. It also keeps a close listener on one lazily created shared instance.
 */
package sdk.core.util.app.context;

import android.app.Activity;
import android.content.Context;

import app.cache.stats.ActivityHolder;

/**
 * The activity in front and the app context (from ActivityHolder), and the listener told when the game closes.
 */
public class AppContext {
    public static AppContext instance;
    public CloseListener closeListener;

    public interface CloseListener {
        void onClose(int eventId);
    }

    /**
     * synchronized so that two first callers cannot each create their own instance.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public Activity getActivity() {
        return ActivityHolder.getActivity();
    }

    public Context getContext() {
        return ActivityHolder.getInstance().getContext();
    }

    public void setCloseListener(CloseListener listener) {
        // The listener is only stored here. It is null until set, and a later call replaces the
        // earlier listener.
        closeListener = listener;
    }
}
