/*
 * Wraps a string parameter map, filled from request JSON or another slot, with typed getters that
 * fall back to defaults, and tracks one ad's lifecycle in state, opening, shown and resultSent.
 * Many alias methods funnel into loaded, show, onClick, close, fail and release. report posts
 * every event, while result lets only the first terminal event, close or fail, through per load or
 * open. markLoading and markOpening re-arm that gate; release and destroy end the request and
 * clean up.
 */
package ads.mediation.base;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import ad.sdk.core.util.view.ViewUtils;
import ad.video.view.VideoAdView;
import app.assets.crypto.Logger2;
import app.config.entry.ConfigEntry;

/**
 * One ad request as the mediation (AdManager3, where it is an AdData), its plugins and their loaders see it: its settings, read from the
 * request JSON (id, name, type, plugin, source, code), and its state. The loaders report each event of the ad under their own names;
 * each is reported up as the ConfigEntry the game activity handles: a click, and one result per request (closed after it was shown:
 * success; failed, or released before a result: failure).
 */
public class AdSlot {
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLUGIN = "plugin";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_CODE = "code";
    public static final String KEY_GRAVITY = "gravity";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_SIZE = "size";
    public static final String KEY_POSITION = "position";
    public static final String KEY_URL = "url";

    /**
     * loaded, show, close and fail move between these values; invalidate sets failed without
     * posting anything.
     */
    public static final int STATE_IDLE = 0;
    /** a load or an open is under way */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = 5;

    public enum Event {
        /**
         * priority and mode become the first two ConfigEntry arguments: clicks 0, loads 1, shows
         * 2, close and failure 3, with mode 1 only for a failure.
         */
        CLICK(0, 0), LOADED(1, 0), SHOW_START(2, 0), SHOW_END(2, 0), CLOSE(3, 0), FAILED(3, 1);

        public final int priority;
        public final int mode;

        Event(int priority, int mode) {
            this.priority = priority;
            this.mode = mode;
        }
    }

    public interface LayoutCallback {
        void onLayout();
    }

    /**
     * Holds every field as a string; getParams hands out this live map, not a copy.
     */
    public HashMap<String, String> params = new HashMap<>();
    public int state = STATE_IDLE;
    public boolean opening;
    public boolean shown;
    /**
     * Set by the first result; while true, close and fail still change state but post nothing.
     */
    public boolean resultSent;
    public String errorCode = "";
    public String errorMessage = "";
    public VideoAdView nativeAd;
    public LayoutCallback layoutCallback;
    public String key = "";
    public String decodedKey = "";

    public AdSlot() {
    }

    public AdSlot(HashMap<String, String> params) {
        setParams(params);
    }

    /** Reads the request JSON; true when it names an ad id. */
    public boolean matches(String json) {
        // Each top-level field is copied with optString, overwriting earlier values, so nested
        // objects come in as their text; unparseable JSON returns false.
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            return false;
        }
        // Example: {"id":"12"} gives true; {"id":"ad"} or no id parses to -1 and gives false,
        // though the other fields stay in params.
        return getId() >= 0;
    }

    public void setParams(HashMap<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        String value = params.get(key);
        // Never null: a missing key reads as an empty string, which the numeric getters turn into
        // their defaults.
        return value == null ? "" : value;
    }

    public void setExtra(String key, String value) {
        params.put(key, value);
    }

    public void attach(AdSlot other) {
        // The other slot's values overwrite this slot's for shared keys; keys only this slot has
        // are kept.
        if (other != this) {
            params.putAll(other.params);
        }
    }

    public void update(AdSlot other) {
        attach(other);
    }

    /**
     * An empty or non-numeric id gives -1, which matches treats as no id.
     */
    public int getId() {
        try {
            return Integer.parseInt(getParam(KEY_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getSlotId() {
        return getId();
    }

    public int getAdId() {
        return getId();
    }

    public String getKey() {
        // The id as decimal text, "-1" without one; it is also the cache key used in
        // AppContextProvider.
        return "" + getId();
    }

    public String getCacheKey() {
        return getKey();
    }

    public String getTag() {
        return getName();
    }

    public String getName() {
        return getParam(KEY_NAME);
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAction() {
        return getType();
    }

    public String getPluginName() {
        return getParam(KEY_PLUGIN);
    }

    public String getPlatform() {
        return getPluginName();
    }

    public String getSource() {
        return getParam(KEY_SOURCE);
    }

    public String getPlacementId() {
        return getParam(KEY_CODE);
    }

    public String getPlacement() {
        return getPlacementId();
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public String getCodeId() {
        return getPlacementId();
    }

    public int getGravity() {
        try {
            return Integer.parseInt(getParam(KEY_GRAVITY));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The native template's style (1-6; 0: the default one). */
    public int getLayoutType() {
        try {
            return Integer.parseInt(getParam(KEY_LAYOUT));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSizeType() {
        return getParam(KEY_SIZE);
    }

    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public String getUrl() {
        return getParam(KEY_URL);
    }

    /** The key of the ad event hub that holds this request, as stored and decoded. */
    public void setKey(String key) {
        this.key = key;
    }

    public void setDecodedKey(String decodedKey) {
        this.decodedKey = decodedKey;
    }

    public String getSummary() {
        return "AdSlot" + params + " state=" + state;
    }

    public String getLogInfo() {
        return getSummary();
    }

    @Override
    public String toString() {
        return getSummary();
    }

    public int getState() {
        return state;
    }

    public int getStatusCode() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * True until the first show of the current open.
     */
    public boolean needsShow() {
        return !shown;
    }

    /**
     * Re-arms the result gate for a new load but keeps shown.
     */
    public void markLoading() {
        state = STATE_LOADING;
        resultSent = false;
    }

    /**
     * Clearing shown lets show post again and makes close count as success only after a new show.
     */
    public void markOpening() {
        state = STATE_LOADING;
        opening = true;
        resultSent = false;
        shown = false;
    }

    public void beforeOpen() {
        opening = true;
    }

    public void invalidate() {
        state = STATE_FAILED;
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setNativeAd(VideoAdView nativeAd) {
        // Registered under the cache key before loaded runs, so the ad can already be found
        // through AppContextProvider when LOADED is posted.
        this.nativeAd = nativeAd;
        AppContextProvider.getInstance().put(getCacheKey(), nativeAd);
        loaded();
    }

    public boolean isVideoSlot() {
        // True only when a native ad is set and it has a view.
        return nativeAd != null && nativeAd.getView() != null;
    }

    public void trackEvent(String tag, String message) {
        Logger2.logEvent(tag, message);
    }

    // Loaded. While the ad is being opened (a banner or splash fetched for display) the state stays at loading.
    public void loaded() {
        // LOADED is posted on every call; unlike show there is no once-only guard.
        if (!opening) {
            state = STATE_LOADED;
        }
        report(Event.LOADED);
    }

    public void notifyLoaded() {
        loaded();
    }

    public void recordLoad() {
        loaded();
    }

    public void reportLoaded() {
        loaded();
    }

    public void reportReady() {
        loaded();
    }

    public void onLoaded() {
        loaded();
    }

    /** A splash is fetched when it is opened: its load request is answered at once. */
    public void request() {
        loaded();
    }

    // Shown (once per open).
    public void show() {
        // shown is cleared only by markOpening, so repeated or end-of-show calls after the first
        // post nothing.
        if (shown) {
            return;
        }
        shown = true;
        state = STATE_SHOWN;
        report(Event.SHOW_START);
    }

    public void onShowStart() {
        show();
    }

    public void onShowEnd() {
        show();
    }

    public void recordShow() {
        show();
    }

    public void notifyShow() {
        show();
    }

    public void notifyShown() {
        show();
    }

    public void reportShown() {
        show();
    }

    public void onShown() {
        show();
    }

    /**
     * Counts as a show, not a close.
     */
    public void markDone() {
        show();
    }

    // Clicked.
    public void onClick() {
        // Every click is posted; clicks change neither state nor the result gate.
        report(Event.CLICK);
    }

    public void recordClick() {
        onClick();
    }

    public void notifyClicked() {
        onClick();
    }

    public void reportClicked() {
        onClick();
    }

    // Closed: the result, success once the ad was shown.
    public void close() {
        // Without a show first, a close becomes a failure with this message.
        if (!shown) {
            fail("", "closed before shown");
            return;
        }
        opening = false;
        state = STATE_CLOSED;
        result(Event.CLOSE);
    }

    public void onDismiss() {
        close();
    }

    public void recordClose() {
        close();
    }

    public void notifyClosed() {
        close();
    }

    public void reportClosed() {
        close();
    }

    public void stop() {
        close();
    }

    // Failed: the result, failure.
    public void fail(String code, String message) {
        // The error fields are set before result because report copies them into the posted entry.
        errorCode = code;
        errorMessage = message;
        opening = false;
        state = STATE_FAILED;
        result(Event.FAILED);
    }

    public void reportError(String tag, String message, String code, String detail) {
        // message and detail are joined with no separator: "image failed: u" and "404" give "image
        // failed: u404".
        fail(code, message + detail);
    }

    public void reportLoadError(String tag, String message, String code, String detail) {
        reportError(tag, message, code, detail);
    }

    public void notifyError(String tag, String message, String code, String detail) {
        reportError(tag, message, code, detail);
    }

    public void reportFailed(String tag, String message, String code, String detail) {
        reportError(tag, message, code, detail);
    }

    public void reportNoFill(String code, String message) {
        fail(code, message);
    }

    public void setError(String code, String message) {
        fail(code, message);
    }

    public void setAttr(String code, String message) {
        fail(code, message);
    }

    // The end of the request: one without a result yet has failed; a layout callback set by the loader frees the loaded ad.
    public void release() {
        // Only an open without a result counts as failed; a plain load released early does not.
        if (opening && !resultSent) {
            fail("", "released before a result");
        }
        opening = false;
        if (layoutCallback != null) {
            // The field is cleared before the call so a release from inside the callback cannot
            // run it twice.
            LayoutCallback callback = layoutCallback;
            layoutCallback = null;
            callback.onLayout();
        }
    }

    public void finish() {
        release();
    }

    public void reportFinish() {
        release();
    }

    public void reset() {
        // Drops only the reference; the AppContextProvider entry is removed by destroy.
        nativeAd = null;
    }

    // The end of the request with its ad: the loaded native ad's view leaves the screen and the ad is let go
    public void destroy() {
        // The view is detached and the AppContextProvider entry dropped while nativeAd is still
        // set; reset clears it last.
        if (nativeAd != null) {
            ViewUtils.removeFromParent(nativeAd.getView());
        }
        AppContextProvider.getInstance().release(getCacheKey());
        release();
        reset();
    }

    public final void result(Event event) {
        // Only the first close or fail after markLoading or markOpening is posted.
        if (!resultSent) {
            resultSent = true;
            report(event);
        }
    }

    public void report(Event event) {
        Logger2.logEvent("AdSlot", event + " " + getSummary());
        // Each event is logged and posted to the default EventBus as a ConfigEntry with the slot's
        // name, type, placement, source, error fields and shown flag.
        EventBus.getDefault().post(new ConfigEntry(event.priority, event.mode, getName(), getType(), errorCode, getPlacementId(), getSummary(), errorMessage, getSource(), shown));
    }

    /**
     * For events without a slot: the placement id fills both the name and placement positions and
     * the other fields are empty.
     */
    public static void reportEvent(String tag, Event event, String placementId) {
        Logger2.logEvent(tag, event + " " + placementId);
        EventBus.getDefault().post(new ConfigEntry(event.priority, event.mode, placementId, "", "", placementId, "", "", "", false));
    }
}
