/*
 * True only when the activity's current configuration is portrait; landscape or undefined
 * orientation gives false.
 */
package ad.sdk.common.util.display;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtil {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
