/*
 * Routes every call to android.util.Log. The debug, log and info families read debugEnabled each
 * time they run, so toggling it takes effect at once without any reinitialization.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * OneTrack's own logger: debug lines print while debugEnabled is on, warnings and errors always.
 * debugMode makes uploads go out at once (TrackConfig.getInterval) and marks the event header.
 */
public class Logger2 {
    /**
     * volatile so that a switch flipped on one thread takes effect on every logging thread.
     */
    public static volatile boolean debugEnabled = false;
    /**
     * Not read in this class.
     */
    public static volatile boolean debugMode = false;

    public static String buildTag(String tag) {
        // Returns the tag unchanged.
        return tag;
    }

    public static void debug(String tag, String msg) {
        // A null throwable makes Log.d print the message alone.
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void log(String tag, String msg) {
        // log is only an alias for debug, so its lines are also suppressed when debugEnabled is
        // off.
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        // Info lines are gated by the same switch as debug lines.
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * logError and errorWithCause behave exactly like error.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
