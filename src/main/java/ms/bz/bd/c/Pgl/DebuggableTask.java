/*
 * Task that reports whether the application's debuggable flag is set, as a Boolean. A missing
 * context, missing ApplicationInfo or any throwable gives false.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebuggableTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object data) throws Throwable {
        boolean isDebuggable = false;
        try {
            Context context = ContextHolder.getInstance().getContext();
            if (context == null) {
                return isDebuggable;
            }

            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is a single bit of flags, so masking tests it alone.
            isDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable ignored) {
        }
        return isDebuggable;
    }
}
