package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Objects;

public final class StateCodeTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object payload) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        StateStore wrapper = StateStore.getInstance(context);

        int code = -1;

        Objects.requireNonNull(wrapper);
        try {
            int stateLen;
            synchronized (wrapper) {
                stateLen = wrapper.getState();
            }
            code = stateLen;
        } catch (Exception ignored) {
        }

        return code + "";
    }
}
