/*
 * Keeps one shared tracker that takes events through dispatch and acts only on one fixed event
 * name with a non-null map. For that event it bumps two persisted counters in PrefsStore, each
 * keyed by a prefix plus an entry of the map, and then forwards the event to the listener if the
 * name is whitelisted. The setters ignore null or empty input, so values set earlier stay in
 * place. Every method except getInstance logs its arguments through Logger2 first.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.analytics.Tracking.TrackerListener;
import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.text.codec.strings.decoder.StringDecoder;
import app.text.codec.strings.decoder.StringDecoder2;

public class TrackerManager {
    public static TrackerManager instance;
    public ArrayList<String> whitelist;
    public TrackerListener listener;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static TrackerManager getInstance() {
        if (instance == null) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it also change which
     * events are forwarded.
     */
    public void setWhitelist(ArrayList<String> list) {
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 106) + list);
        if (list != null && list.size() > 0) {
            this.whitelist = list;
        }
    }

    /**
     * The count key may be absent, and then the string concatenation yields "null" as part of the
     * stored key.
     */
    public final void countEvent(HashMap<String, String> map) {
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 128) + map);
        String countKey = map.get(StringDecoder.decode(new byte[]{}, 54));
        String value = map.get(StringDecoder2.decode(new byte[]{}, 10));
        // The counter only moves when the value entry is non-empty and differs from one fixed
        // decoded string.
        if (!TextUtils.isEmpty(value) && !StringDecoder.decode(new byte[]{}, 92).equals(value)) {
            // The read defaults to 0, so the first counted event stores 1.
            PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 128) + countKey, PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 164) + countKey, 0) + 1);
        }
    }

    /**
     * Unlike countEvent, this counts every call and does not look at the map's value entry.
     */
    public final void incrementCount(HashMap<String, String> map) {
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 195) + map);
        String countKey = map.get(StringDecoder.decode(new byte[]{}, 113));
        PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 155) + countKey, PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 20) + countKey, 0) + 1);
    }

    public void setListener(TrackerListener trackerListener) {
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 41) + trackerListener);
        if (trackerListener != null) {
            this.listener = trackerListener;
        }
    }

    /**
     * The order is incrementCount, then countEvent, then the listener, so the counters are already
     * stored when the listener sees the event.
     */
    public void dispatch(String eventName, HashMap<String, String> map) {
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 122) + eventName + StringDecoder.decode(new byte[]{}, 187) + map);
        // Calling equals on the constant means a null eventName fails the check instead of
        // throwing.
        if (StringDecoder.decode(new byte[]{}, 84).equals(eventName) && map != null) {
            incrementCount(map);
            countEvent(map);
            // Only whitelisted events are forwarded to the listener
            if (this.whitelist != null && this.whitelist.contains(eventName) && this.listener != null) {
                this.listener.onEvent(eventName, map);
            }
        }
    }
}
