/*
 * Plain value holder: both fields are public and mutable, so the getters return whatever was last
 * assigned, and nothing here checks either value for null.
 */
package ads.mediation.base.manager;

/**
 * An ad source to start: the plugin that serves it and the app id the platform's SDK is started with.
 */
public class ClockHelper {
    public String pluginName;
    public String appId;

    public ClockHelper(String pluginName, String appId) {
        this.pluginName = pluginName;
        this.appId = appId;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getAppId() {
        return appId;
    }
}
