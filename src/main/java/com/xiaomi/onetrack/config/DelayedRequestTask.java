/*
 * Runnable that keeps a SyncHandler and an app id; run passes only the app id to
 * CloudConfigManager.requestConfigIfStale.
 */
package com.xiaomi.onetrack.config;

/** Runs the delayed config request that DelayedTaskDispatcher queued for one app id. */
public final class DelayedRequestTask implements Runnable {
    public final CloudConfigManager.SyncHandler handler;
    public final String appId;

    public DelayedRequestTask(CloudConfigManager.SyncHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfigIfStale(appId);
    }
}
