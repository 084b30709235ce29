/*
 * Static helpers over system ids and a private SharedPreferences file named device_id;
 * getOrCreateUuid is the only method that writes, and it creates a uuid only when none is stored.
 * Every call fetches its context from ActivityHolder, so the holder must already have one.
 */
package com.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.UUID;

import app.cache.stats.ActivityHolder;
import app.prefs.Prefs;

/**
 * The ids DeviceInfoUtils takes the device's unique id from, in its order: the Android id, the id a former run stored, the OAID,
 * else a new UUID stored for the next runs; and the secret its signatures end with (the app config's app_secret).
 */
public final class DeviceIdProvider {
    private static SharedPreferences store() {
        return ActivityHolder.getInstance().getContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
    }

    public static String getAppSecret() {
        return Prefs.getInstance().get("app_secret");
    }

    public static String getDeviceIdentifier() {
        return Settings.Secure.getString(ActivityHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String readStoredDeviceId() {
        // Gives an empty string when no uuid was ever stored.
        return store().getString("uuid", "");
    }

    public static String getDeviceToken() {
        return OaidProvider.getInstance().getOaid(ActivityHolder.getInstance().getContext());
    }

    public static String getOrCreateUuid() {
        String uuid = readStoredDeviceId();
        // TextUtils.isEmpty covers both null and empty, so a missing key leads to a fresh UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the value is already in the in-memory
            // preferences, so later reads in this process see it at once.
            store().edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
