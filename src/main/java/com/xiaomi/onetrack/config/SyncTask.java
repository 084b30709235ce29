/*
 * Runnable carrying one app id into CloudConfigManager.requestConfigIfStale, the same call
 * DelayedRequestTask makes.
 */
package com.xiaomi.onetrack.config;

/** Refreshes the config of one app id when it is stale (CloudConfigManager.enqueueSync). */
public final class SyncTask implements Runnable {
    public final String appId;

    public SyncTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfigIfStale(appId);
    }
}
