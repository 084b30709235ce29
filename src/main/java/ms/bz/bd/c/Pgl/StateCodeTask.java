/*
 * Task that reads the StateStore state code while holding the store's monitor and returns it as
 * decimal text, or "-1" when getState throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Objects;

public final class StateCodeTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object payload) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        StateStore store = StateStore.getInstance(context);

        int code = -1;

        // A null store throws NullPointerException here, outside the try block.
        Objects.requireNonNull(store);
        try {
            synchronized (store) {
                code = store.getState();
            }
        } catch (Exception ignored) {
        }

        return code + "";
    }
}
