/*
 * Forwards every broadcast it receives, whatever its action or extras, to the handler that
 * CheckScheduler.getHandler returns for its owner, as a requestDelayedCheck call with MSG_CHECK.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** CheckScheduler's receiver: on its broadcast, asks for a network check before the trace pings go out. */
public final class CheckReceiver extends BroadcastReceiver {
    public final CheckScheduler owner;

    public CheckReceiver(CheckScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CheckScheduler.getHandler(owner).requestDelayedCheck(CheckScheduler.MSG_CHECK);
    }
}
