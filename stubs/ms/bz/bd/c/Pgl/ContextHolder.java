// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: holds the application context the SDK was
// started with.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
