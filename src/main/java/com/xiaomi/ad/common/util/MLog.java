/*
 * Thin wrapper that logs an error and its throwable through android.util.Log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public final class MLog {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
