/*
 * Wraps DateUtils.isToday, which compares a millisecond timestamp with the current date in the
 * device's default time zone.
 */
package com.xiaomi.onetrack.util;

import android.text.format.DateUtils;

/** Time helper of the event header. */
public class TimeUtil {
    /** Whether the given time is not today (so the event is the first one of the day). */
    public static boolean isNotToday(long time) {
        return !DateUtils.isToday(time);
    }
}
