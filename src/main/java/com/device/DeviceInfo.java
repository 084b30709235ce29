/*
 * Both ids are read on each call: the Android id from secure settings through the ActivityHolder
 * context, the other from Build.MODEL.
 */
package com.device;

import android.os.Build;
import android.provider.Settings;

import app.cache.stats.ActivityHolder;

/**
 * Device ids put into the pay order's user info: the Android id and the device model.
 */
public class DeviceInfo {
    public static String getPrimaryId() {
        return Settings.Secure.getString(ActivityHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSecondaryId() {
        return Build.MODEL;
    }
}
