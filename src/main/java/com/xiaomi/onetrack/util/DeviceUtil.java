/*
 * Reads the Android id as the device id, along with a few build values. Nothing is cached, so each
 * call queries the platform again.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.onetrack.f.AppContext;

/** The device id sent with events and config requests (the Android id), and the device values of the event header. */
public class DeviceUtil {
    public static String getDeviceId() {
        // Uses the shared context held by AppContext.
        return getDeviceId(AppContext.getContext());
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
