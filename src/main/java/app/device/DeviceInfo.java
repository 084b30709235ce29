/*
 * Fills one shared map with the device brand, model and Android release string, then passes the
 * map to ConfigManager.updateConfig. Each collect call writes the same keys, so repeated calls
 * overwrite rather than accumulate.
 */
package app.device;

import android.os.Build;

import java.util.HashMap;

import app.config.store.ConfigManager;

/**
 * Device values (maker, model, system version) that go with every session event as common parameters.
 */
public class DeviceInfo {
    public static final DeviceInfo instance = new DeviceInfo();
    public final HashMap<String, Object> values = new HashMap<>();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void collect() {
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("os_version", Build.VERSION.RELEASE);
        ConfigManager.getInstance().updateConfig(values);
    }
}
