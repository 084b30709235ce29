/*
 * Each getter reads its value at call time; the channel and package name need ActivityHolder to
 * hold a context already, and the model comes straight from Build.
 */
package com.appinfo;

import android.os.Build;

import app.cache.stats.ActivityHolder;
import app.common.channel.ChannelReader;

/**
 * App facts put into the pay events: install channel, device model, package name.
 */
public class AppInfo {
    public static String getSourceName() {
        return ChannelReader.instance().loadChannel(ActivityHolder.getInstance().getContext());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPackageName() {
        return ActivityHolder.getInstance().getContext().getPackageName();
    }
}
