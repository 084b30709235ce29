/*
 * Runnable whose only step is ConfigManager.refreshConfig.
 */
package com.xiaomi.onetrack.config;

/** Fetches the cloud config when the saved one has expired. */
public final class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refreshConfig();
    }
}
