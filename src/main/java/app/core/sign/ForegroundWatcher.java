/*
 * Keeps the ScheduledFuture of its own scheduling so that cancelTask can stop it. run does
 * nothing, and cancelTask does nothing before setFuture.
 */
package app.core.sign;

import java.util.concurrent.ScheduledFuture;

/**
 * The task PaymentSdkManager schedules while a login runs and cancels in stopRefresh.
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
    }
}
