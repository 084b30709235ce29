/*
 * Every method fetches the single core logger and hands the message on. logError is the only one
 * that uses error priority. The other plain-message methods all write at debug priority with no
 * throwable, so they produce identical output.
 */
package app.assets.crypto;

import android.util.Log;

import java.util.List;

/**
 * Static logging facade that forwards to the shared logger instance.
 */
public final class Logger2 {

    public static void addTags(List<String> tags) {
        // Tags accumulate across calls and nothing here removes them. Once the first call switches
        // the filter on, later calls can only widen it.
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.addTags(tags);
    }

    public static void logDebug(String tag, String msg) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.println(Log.DEBUG, tag, msg, null);
    }

    /**
     * The core logger appends the throwable's stack trace to the message on a new line.
     */
    public static void logDebugThrowable(String tag, String msg, Throwable throwable) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.println(Log.DEBUG, tag, msg, throwable);
    }

    public static void logMessage(String tag, String msg) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.println(Log.DEBUG, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        // Errors still pass through the tag filter, so once tags are set an error under an
        // unlisted tag is dropped.
        logger.println(Log.ERROR, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.println(Log.DEBUG, tag, msg, null);
    }

    public static void logEvent(String tag, String msg) {
        final app.assets.core.common.log.Logger2 logger = app.assets.core.common.log.Logger2.getInstance();
        logger.println(Log.DEBUG, tag, msg, null);
    }

}
