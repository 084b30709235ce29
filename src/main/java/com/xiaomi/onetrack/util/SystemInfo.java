/*
 * Reads build, locale and time-zone values at call time, and returns fixed false answers to the
 * two region questions.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** System values of the event header. */
public class SystemInfo {
    /** Whether the system sets the region itself; here it does not, so the configuration decides. */
    public static boolean isRegionFromSystem() {
        // A constant, so any caller's branch on it never varies.
        return false;
    }

    public static boolean isInternationalRegion() {
        // Always false, whatever the locale or configuration.
        return false;
    }

    public static String getBuildIncremental() {
        // Same value as CommonUtil.getRomVersion.
        return Build.VERSION.INCREMENTAL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        // For the default locale en_US, getCountry gives "US" and this method gives "en_US".
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        // Returns the zone's id, such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }
}
