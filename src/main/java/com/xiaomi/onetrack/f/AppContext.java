/*
 * Static holder filled by init and read across the SDK; it keeps the application context rather
 * than the caller's, so no activity is held.
 */
package com.xiaomi.onetrack.f;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.Configuration;

/** The app's context and configuration, set when OneTrack starts. */
public class AppContext {
    private static Context context;
    private static Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        context = appContext.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Returns an empty string before init.
     */
    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    /**
     * Before init the context is null, and this throws NullPointerException.
     */
    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Package name and version joined by a slash, e.g. package a.b at version 2.0 gives "a.b/2.0";
     * an unknown package gives "a.b/".
     */
    public static String getClientHeader() {
        return getPackageName() + "/" + getAppVersion();
    }
}
