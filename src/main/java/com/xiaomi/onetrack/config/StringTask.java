package com.xiaomi.onetrack.config;

/** Runs the delayed config request that DelayedTaskDispatcher queued for one app id. */
public final class StringTask implements Runnable {
    public final CloudConfigManager.SyncHandler handler;
    public final String appId;

    public StringTask(CloudConfigManager.SyncHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        CloudConfigManager.commitStuckRemove(appId);
    }
}
