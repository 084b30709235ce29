/*
 * Broadcast receiver that hands each received intent to an IntentTask on TaskExecutor, keeping
 * onReceive short.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** EventStore's receiver: on its broadcasts, starts an upload and a trace-ping check (IntentTask). */
public final class StorageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new IntentTask(this, intent));
    }
}
