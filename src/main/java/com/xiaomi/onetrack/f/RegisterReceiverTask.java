/*
 * Carries the application context from LogReceiverStarter's constructor onto TaskExecutor's
 * thread, where run hands it to LogReceiverStarter.register.
 */
package com.xiaomi.onetrack.f;

import android.content.Context;

/** LogReceiverStarter's start task: registers its receiver off the caller's thread. */
public final class RegisterReceiverTask implements Runnable {
    public final LogReceiverStarter owner;
    public final Context context;

    public RegisterReceiverTask(LogReceiverStarter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        LogReceiverStarter.register(context);
    }
}
