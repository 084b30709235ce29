package app.assets.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import java.math.BigDecimal;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class AndroidUtils {

    public static int getPresetResourceIdentifier(Context context) {
        if (context != null) {
            return getResourceIdentifier(context, StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 163));
        }
        return 0;
    }

    public static int getResourceIdentifier(Context context, String str, String str2) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(str, str2, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // Rounding mode 4 is half-up.
    public static double divide(double d, double d2, int i) {
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, 4).doubleValue();
    }

    // Screen size class large or above.
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 85))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return "";
            }
            if (activeNetworkInfo.getTypeName().toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 50))) {
                return StringDecoder.decode(new byte[]{}, 220);
            }
            String str = StringDecoder.decode(new byte[]{}, 40);
            switch (activeNetworkInfo.getSubtype()) {
                case 3:
                    return StringDecoder2.decode(new byte[]{}, 129);
                case 4:
                case 11:
                default:
                    return str;
                case 5:
                    return StringDecoder.decode(new byte[]{}, 90);
                case 6:
                    return StringDecoder2.decode(new byte[]{}, 49);
                case 7:
                    return StringDecoder.decode(new byte[]{}, 53);
                case 8:
                    return StringDecoder.decode(new byte[]{}, 64);
                case 9:
                    return StringDecoder.decode(new byte[]{}, 159);
                case 10:
                    return StringDecoder.decode(new byte[]{}, 146);
                case 12:
                    return StringDecoder.decode(new byte[]{}, 214);
                case 13:
                    return StringDecoder2.decode(new byte[]{}, 84);
                case 14:
                    return StringDecoder2.decode(new byte[]{}, 136);
                case 15:
                    return StringDecoder2.decode(new byte[]{}, 33);
            }
        }
        return "";
    }

    public static String getMetaData(Context context, String str) {
        String str2 = "";
        try {
            Bundle applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (applicationInfo.get(str) != null) {
                str2 = str2 + applicationInfo.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    // 5894: immersive sticky full screen with hidden navigation and status bars.
    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
