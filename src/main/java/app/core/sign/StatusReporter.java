/*
 * A Runnable meant to be scheduled repeatedly. Each run checks ActivityHolder and returns while no
 * activity is current. The first run that finds one marks itself stopped, calls the callback once,
 * and cancels its own future.
 */
package app.core.sign;

import java.util.concurrent.ScheduledFuture;

import app.cache.stats.ActivityHolder;
import app.status.bar.window.layout.screen.FinishListener;

/**
 * Polled on a scheduler: once an activity is in front it runs its callback one time and stops polling;
 * setStopped(true) stops it without running the callback.
 */
public class StatusReporter implements Runnable {
    public ScheduledFuture<?> future;
    public FinishListener callback;
    /**
     * Volatile, so a setStopped call from another thread is seen by the scheduler thread.
     */
    public volatile boolean stopped;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(FinishListener callback) {
        this.callback = callback;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (!stopped) {
            if (ActivityHolder.getActivity() == null) {
                return;
            }
            stopped = true;
            if (callback != null) {
                callback.onFinish();
            }
        }
        // Also reached once stopped was set by setStopped, so polling ends without calling the
        // callback.
        if (future != null) {
            future.cancel(false);
        }
    }
}
