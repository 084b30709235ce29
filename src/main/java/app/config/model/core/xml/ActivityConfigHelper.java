/*
 * Loads app_config.xml from the assets once, hands its parsed form to ActivityHolder and feeds the
 * same text to the shared XmlResponseParser, then serves settings from AdUtils properties and
 * Prefs. init must run before getPages returns anything, and callers share the lazily created
 * instance from getInstance.
 */
package app.config.model.core.xml;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.assets.crypto.AndroidUtils;
import app.cache.stats.ActivityHolder;
import app.core.base.system.AdUtils;
import app.core.lib.web.page.AppContext;
import app.prefs.Prefs;

/**
 * The app's config as the activities read it: the key-value XML shipped in the assets (XmlConfig, which also feeds
 * Prefs and the AdUtils switches) and the pages list of XmlResponseParser.
 */
public class ActivityConfigHelper {
    public static final String CONFIG_FILE = "app_config.xml";
    private static ActivityConfigHelper instance;
    /**
     * Filled by init; getPages copies its names list into a new array on each call.
     */
    public final XmlResponseParser parser = new XmlResponseParser();
    private boolean loaded;
    private boolean enabled;

    public static synchronized ActivityConfigHelper getInstance() {
        if (instance == null) {
            instance = new ActivityConfigHelper();
        }
        return instance;
    }

    // Loads the config once.
    public void init(Context context) {
        // loaded is set even when reading failed, so a missing or unreadable file is not retried
        // on later calls.
        if (loaded) {
            return;
        }
        String xml = null;
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            xml = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs on every first init, including when reading failed and xml is still null.
        ActivityHolder.getInstance().setXmlConfig(XmlConfig.fromXml(xml));
        if (!TextUtils.isEmpty(xml)) {
            // Skipped for null or empty text, leaving the pages list empty.
            parser.parse(xml);
        }
        loaded = true;
    }

    // An android.content.pm.ActivityInfo screenOrientation value; 0 is landscape, -1 (unspecified) when not set.
    public int getOrientation() {
        return AdUtils.readIntProperty("orientation");
    }

    public int getFlag() {
        return AdUtils.readIntProperty("flag");
    }

    public boolean shouldHideUpdateWin() {
        // Only a value of exactly 1 turns this on; shouldForceUpdate follows the same rule.
        return AdUtils.readIntProperty("hide_update_win") == 1;
    }

    public boolean shouldForceUpdate() {
        return AdUtils.readIntProperty("force_update") == 1;
    }

    public String getCompany() {
        return Prefs.getInstance().get("company");
    }

    public String getActivityName() {
        return Prefs.getInstance().get("activity");
    }

    public String getLinkUrl(Context context, int flag) {
        return Prefs.getInstance().get("link_url");
    }

    public void openLink(Context context, String url) {
        // Passes empty strings for the two trailing arguments.
        AppContext.getInstance().openWebView(context, url, "", "");
    }

    public String[] getPages() {
        return parser.names.toArray(new String[0]);
    }

    // The app's own view (a layout found by name), or null.
    public View createView(Activity activity, boolean attachToRoot) {
        // A zero id is treated as no layout, giving null.
        int id = AndroidUtils.getPresetResourceIdentifier(activity);
        // With a null root, LayoutInflater ignores attachToRoot, so the view comes back unattached
        // either way.
        return id == 0 ? null : LayoutInflater.from(activity).inflate(id, null, attachToRoot);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is a plain flag changed only here; init does not touch it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
