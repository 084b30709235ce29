/*
 * Four public static values, strings starting empty and ints at 0, each returned by a getter named
 * after it; writers assign the fields directly.
 */
package com.params;

/**
 * Extra values that AnalyticsHub.limitedEvent adds to every event it hands out (empty until set): the game sets tag
 * (setTjParameter) and extra (setTrackArtifact); no call of the game gives code or mode.
 */
public final class EventParams {
    public static String tag = "";
    public static int code;
    public static int mode;
    public static String extra = "";

    public static String tag() {
        return tag;
    }

    public static int code() {
        return code;
    }

    public static int mode() {
        return mode;
    }

    public static String extra() {
        return extra;
    }
}
