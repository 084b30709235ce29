/*
 * Keeps the server and config URLs in a private preferences file separate from PrefsUtil's. Each
 * value is read on demand and overwritten from a JSON object, and both read as an empty string
 * until first stored.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.f.AppContext;

import org.json.JSONObject;

/** The upload and config endpoints, kept in settings; the cloud config (ConfigManager) updates them. */
public class ConfigStore {
    private static final String SERVER_URL = "server_url";
    private static final String CONFIG_URL = "config_url";
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // The file is looked up on every call, so a context must be available through AppContext
        // whenever any method runs.
        return AppContext.getContext().getSharedPreferences("onetrack_endpoints", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return prefs().getString(SERVER_URL, "");
    }

    public String getConfigUrl() {
        return prefs().getString(CONFIG_URL, "");
    }

    public void update(JSONObject config) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only keys present in the object overwrite stored values, and all other keys are ignored.
        // For example, {"server_url":"a"} replaces server_url and leaves config_url as it was.
        for (String key : new String[]{SERVER_URL, CONFIG_URL}) {
            if (config.has(key)) {
                editor.putString(key, config.optString(key));
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get in this process already sees the change.
        editor.apply();
    }
}
