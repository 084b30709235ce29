/*
 * Stateless static helpers over a Context or Activity. Most of them answer a null Context with 0
 * or an empty string instead of throwing. The lookup strings they hand to the system come from
 * StringDecoder and StringDecoder2 at each call.
 */
package app.assets.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class AndroidUtils {

    public static int getPresetResourceIdentifier(Context context) {
        if (context != null) {
            // The resource name and type both come from the decoders. With no Context the id is 0,
            // which is also what getIdentifier returns when nothing matches.
            return getResourceIdentifier(context, StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 163));
        }
        return 0;
    }

    public static int getResourceIdentifier(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Fetches the app's own Resources through the PackageManager and looks the name up
                // in the app's package. If the package is not found, the exception is printed and
                // the method returns 0.
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static double divide(double dividend, double divisor, int scale) {
        // Converting through Double.toString keeps the decimal text, so divide(1.0, 3.0, 2) gives
        // 0.33 and divide(2.0, 3.0, 2) gives 0.67 with HALF_UP. A zero divisor throws
        // ArithmeticException, and NaN or infinity throws NumberFormatException.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Screen size class large or above.
    public static boolean isLargeScreen(Context context) {
        // The masked size class is compared as a number, so both large and xlarge count while
        // small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            // The service name comes from StringDecoder2, and the returned service is cast to
            // ConnectivityManager.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 85))).getActiveNetworkInfo();
            // An empty string means there is no active network, or the active one is neither
            // connected nor connecting.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return "";
            }
            // When the lower-cased type name matches, one label is returned without checking the
            // subtype.
            if (activeNetworkInfo.getTypeName().toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 50))) {
                return StringDecoder.decode(new byte[]{}, 220);
            }
            // CDMA, iDEN and any subtype without its own case get this label. The default branch
            // only catches values no case matches, so its place in the middle of the switch
            // changes nothing.
            String fallback = StringDecoder.decode(new byte[]{}, 40);
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return StringDecoder2.decode(new byte[]{}, 129);
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                default:
                    return fallback;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return StringDecoder.decode(new byte[]{}, 90);
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return StringDecoder2.decode(new byte[]{}, 49);
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return StringDecoder.decode(new byte[]{}, 53);
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return StringDecoder.decode(new byte[]{}, 64);
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return StringDecoder.decode(new byte[]{}, 159);
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return StringDecoder.decode(new byte[]{}, 146);
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return StringDecoder.decode(new byte[]{}, 214);
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return StringDecoder2.decode(new byte[]{}, 84);
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return StringDecoder2.decode(new byte[]{}, 136);
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return StringDecoder2.decode(new byte[]{}, 33);
            }
        }
        // This line is reached only with a null Context, because every other path above returns.
        return "";
    }

    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData.get(key) != null) {
                // Appending to the empty string turns any meta-data value into text, so an int 5
                // comes back as "5". A missing key, or an exception such as an app with no
                // meta-data bundle, leaves the result empty.
                value = value + metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // Immersive sticky full screen with hidden navigation and status bars.
    public static void hideSystemUi(Activity activity) {
        // The immersive sticky flag exists from KitKat (API 19) on, so older versions keep their
        // current system UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
