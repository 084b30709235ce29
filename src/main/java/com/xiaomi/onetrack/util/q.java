package com.xiaomi.onetrack.util;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** System values of the event header (f/b calls them under these names). */
public class q {
    /** Whether the system sets the region itself; here it does not, so the configuration decides. */
    public static boolean a() {
        return false;
    }

    public static boolean h() {
        return false;
    }

    public static String b() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String c() {
        return Build.MODEL;
    }

    public static String d() {
        return Build.VERSION.RELEASE;
    }

    public static String e() {
        return Locale.getDefault().getCountry();
    }

    public static String f() {
        return Locale.getDefault().toString();
    }

    public static String i() {
        return TimeZone.getDefault().getID();
    }
}
