/*
 * Converts dp to pixels through PrivacyHelper, and converts pixels back with rounding.
 */
package app.core.util.asset;

import android.content.Context;

import app.ui.PrivacyHelper;

public class DensityUtil {
    public static int dpToPx(Context context, float dpVal) {
        return PrivacyHelper.dp2px(context, dpVal);
    }

    // Pixels back to dp at the given density.
    public static int calcSize(float density, int px) {
        // Adding 0.5 before the cast rounds positive values, so 3 px at density 2.0 gives 2.
        return (int) (px / density + 0.5f);
    }
}
