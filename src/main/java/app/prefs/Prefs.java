/*
 * Looks up string values in the XmlConfig that ActivityHolder currently holds, through one shared
 * instance created when the class loads.
 */
package app.prefs;

import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.XmlConfig;

/**
 * Values of the app's key-value config (the XmlConfig that ActivityConfigHelper loads).
 */
public class Prefs {
    private static final Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    public String getOrDefault(String key, String defaultValue) {
        // The config is fetched again on every call, so a config loaded later is seen without
        // re-creating this object.
        XmlConfig config = ActivityHolder.getInstance().getXmlConfig();
        return config != null ? config.getValueOrDefault(key, defaultValue) : defaultValue;
    }

    public String get(String key) {
        // If no config is loaded, the result is the literal empty default.
        return getOrDefault(key, "");
    }
}
