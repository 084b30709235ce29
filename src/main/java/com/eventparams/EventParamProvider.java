/*
 * Five public static strings, each returned unchanged by its getter; any code can assign them
 * directly, and readers get whatever was set last.
 */
package com.eventparams;

/**
 * Shared values that UmengEventTracker adds to every event it reports (empty until set; the optional and extra
 * values are left out while empty). The game sets base (setTjParameter), common (setCommonParameter) and extra
 * (setTrackArtifact); no call of the game gives shared or optional.
 */
public final class EventParamProvider {
    /**
     * All fields start as empty strings rather than null, so a reader gets a string even before
     * any value is set.
     */
    public static String baseParam = "";
    public static String commonParam = "";
    public static String sharedParam = "";
    public static String optionalParam = "";
    public static String extraParam = "";

    public static String getBaseParam() {
        return baseParam;
    }

    public static String getCommonParam() {
        return commonParam;
    }

    public static String getSharedParam() {
        return sharedParam;
    }

    public static String getOptionalParam() {
        return optionalParam;
    }

    public static String getExtraParam() {
        return extraParam;
    }
}
