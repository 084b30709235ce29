/*
 * Handles a broadcast intent from a StorageReceiver: for either of two accepted actions it logs,
 * asks UploadManager to dispatch, then requests a CheckScheduler check; any other action is
 * ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.CheckScheduler;
import com.xiaomi.onetrack.util.Logger2;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class IntentTask implements Runnable {
    public final StorageReceiver owner;
    public final Intent intent;

    public IntentTask(StorageReceiver receiver, Intent intent) {
        this.owner = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The intent must have a non-null action, since equals is called on it directly and
        // nothing here catches the exception.
        String action = this.intent.getAction();
        if (action.equals(StringDecoder.timer(new byte[]{}, 47)) || action.equals(StringDecoder.timer(new byte[]{}, 250))) {
            Logger2.log(StringDecoder2.downloader(new byte[]{}, 217), StringDecoder2.downloader(new byte[]{}, 103));
            // Only an action equal to this third compared string gets policy 0; every other
            // accepted action gets 2.
            int policy = action.equals(StringDecoder.timer(new byte[]{}, 156)) ? 0 : 2;
            UploadManager.getInstance().dispatch(policy, false);
            CheckScheduler.getInstance().requestCheck();
        }

    }
}
