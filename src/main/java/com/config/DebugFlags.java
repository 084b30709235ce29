package com.config;

/**
 * The debug switch the ad SDK is started with: 1 when debugging is on.
 */
public class DebugFlags {
    public static int storedCounter;

    public static int getStoredCounter() {
        return storedCounter;
    }
}
