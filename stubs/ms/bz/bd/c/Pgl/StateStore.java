// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: the SDK's saved state; getState() is the
// length of the state kept in the app's preferences (0 while none was saved).
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.SharedPreferences;

public final class StateStore {
    private static StateStore instance;
    private final SharedPreferences prefs;

    private StateStore(Context context) {
        prefs = context.getSharedPreferences("pgl_state", Context.MODE_PRIVATE);
    }

    public static synchronized StateStore getInstance(Context context) {
        if (instance == null) {
            instance = new StateStore(context.getApplicationContext());
        }
        return instance;
    }

    public int getState() {
        return prefs.getString("state", "").length();
    }
}
