/*
 * Single shared logger. Until any tags are added it writes every message. Both methods lock the
 * instance, so adding tags and filtering a message cannot interleave.
 */
package app.assets.core.common.log;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shared logger instance behind the static facade: writes to logcat, or only the tags it was given once a tag list is set.
 */
public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();
    private final Set<String> tags = new HashSet<>();

    private Logger2() {
    }

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public synchronized void addTags(List<String> tagList) {
        tags.addAll(tagList);
    }

    public synchronized void println(int priority, String tag, String msg, Throwable throwable) {
        if (!tags.isEmpty() && !tags.contains(tag)) {
            return;
        }
        // A throwable's stack trace is written after the message on a new line. With no throwable,
        // String.valueOf turns a null message into "null".
        Log.println(priority, tag, throwable == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(throwable));
    }
}
