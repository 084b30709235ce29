/*
 * Stores saved values as individual keys in the private "onetrack" preferences file, which is
 * opened again on every call. Strings default to an empty string and times to 0 until first
 * stored.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.f.AppContext;

/** OneTrack's saved settings: the cloud config and its expiry, the exchanged keys, the last event time, the signed-in user. */
public class PrefsUtil {
    /**
     * Needs a context from AppContext on every call.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString("cloud_config", "");
    }

    public static void setCloudConfig(String config) {
        // Each setter commits its own edit with apply. As a result, setCloudConfig followed by
        // setConfigExpireTime are two separate writes, not one combined change.
        prefs().edit().putString("cloud_config", config).apply();
    }

    public static long getConfigExpireTime() {
        // 0 means no expiry time was ever stored.
        return prefs().getLong("config_expire_time", 0);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong("config_expire_time", time).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString("config_version", version).apply();
    }

    public static String getRemoteConfig() {
        return prefs().getString("remote_config", "");
    }

    public static void setRemoteConfig(String config) {
        prefs().edit().putString("remote_config", config).apply();
    }

    public static void setRemoteConfigTime(long time) {
        prefs().edit().putLong("remote_config_time", time).apply();
    }

    public static long getEventTime() {
        // 0 until saveEventTime first runs.
        return prefs().getLong("event_time", 0);
    }

    public static void saveEventTime(long time) {
        prefs().edit().putLong("event_time", time).apply();
    }

    public static String getUserId() {
        // Empty string when no user id is stored, so callers never receive null.
        return prefs().getString("user_id", "");
    }

    public static String getUserName() {
        return prefs().getString("user_name", "");
    }
}
