/*
 * Runnable that passes a list of configs to a ConfigManager2 instance for saving on whichever
 * thread runs it, and logs the list first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.runtime.support.strings.decode.StringDecoder2;

public class BatchInsertTask implements Runnable {
    public final ArrayList configs;
    public final ConfigManager2 dbManager;

    public BatchInsertTask(ConfigManager2 dbManager, ArrayList configs) {
        this.dbManager = dbManager;
        this.configs = configs;
    }

    @Override
    public void run() {
        // The guard means the list is only concatenated into log text when debug output is
        // enabled.
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 237) + this.configs);
        }
        ConfigManager2.callSaveConfigs(dbManager, configs);
    }
}
