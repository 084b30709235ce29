/*
 * A public static int that stays 0 until some code assigns it, read back by its getter.
 */
package com.config;

/**
 * The debug switch the ad SDK is started with: 1 when debugging is on.
 */
public class DebugFlags {
    public static int debugMode;

    public static int getDebugMode() {
        return debugMode;
    }
}
