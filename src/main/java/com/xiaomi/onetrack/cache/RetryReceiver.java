/*
 * Broadcast receiver tied to one RetryHandler that moves its work onto TaskExecutor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** RetryHandler's receiver: on its broadcast, restarts the retry and queues the uploads (RetryRunnable). */
public final class RetryReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public RetryReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only queues the task, so onReceive returns quickly; the receiver hands itself to
        // RetryRunnable.
        TaskExecutor.execute(new RetryRunnable(this));
    }
}
