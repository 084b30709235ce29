package com.xiaomi.onetrack.util;

import android.text.format.DateUtils;

/** Time helper of the event header. */
public class ac {
    /** Whether the given time is not today (so the event is the first one of the day). */
    public static boolean d(long time) {
        return !DateUtils.isToday(time);
    }
}
