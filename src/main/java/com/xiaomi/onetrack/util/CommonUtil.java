/*
 * Gathers build and locale values and a process-wide restricted flag. Build values come straight
 * from android.os.Build, and the region comes from the default locale at call time.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.f.AppContext;

import java.util.Locale;

/** App and system values for the requests, and the restricted flag that keeps OneTrack off the network. */
public class CommonUtil {
    /**
     * volatile makes a write from one thread visible to readers on any other thread without
     * locking.
     */
    public static volatile boolean restricted = false;

    public static boolean isRestricted(String tag) {
        // The tag is ignored, so every caller sees the same single flag.
        return restricted;
    }

    public static boolean isInternational() {
        Configuration configuration = AppContext.getConfiguration();
        // False until a configuration is available.
        return configuration != null && configuration.isInternational();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        // Same value as SystemInfo.getBuildIncremental.
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRegion() {
        // Can be empty when the default locale carries no country.
        return Locale.getDefault().getCountry();
    }
}
