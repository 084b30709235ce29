// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: reads the device's secure settings id.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.provider.Settings;

public final class SettingsReader {

    public static String read(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
