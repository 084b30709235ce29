package app.core.sign;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.assets.crypto.Logger2;
import app.cache.stats.ActivityHolder;

/**
 * Polled on a scheduler while a login runs: logs whether the app's activity has come back in front.
 */
public class ForegroundWatcher implements Runnable {
    public ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancelTask(boolean interrupt) {
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        Activity activity = ActivityHolder.getActivity();
        Logger2.logDebug("ForegroundWatcher", "in front: " + (activity != null && activity.hasWindowFocus()));
    }
}
