/*
 * Task that clears the IdManager instance for the shared context and returns null, ignoring all
 * execute arguments.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class ClearTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object data) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        IdManager manager = IdManager.getInstance(context);
        manager.clear();
        return null;
    }
}
