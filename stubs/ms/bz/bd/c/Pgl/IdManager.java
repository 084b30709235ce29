// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: the SDK's own device id, made once and kept
// in the app's preferences until cleared.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class IdManager {
    private static IdManager instance;
    private final SharedPreferences prefs;

    private IdManager(Context context) {
        prefs = context.getSharedPreferences("pgl_id", Context.MODE_PRIVATE);
    }

    public static synchronized IdManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    public synchronized void clear() {
        prefs.edit().remove("id").apply();
    }
}
