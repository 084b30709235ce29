/*
 * Singleton that routes ad lifecycle events to registered callbacks. Create, load, error, reward
 * and destroy go to an AdHandler, looked up by ad id first and by ad key second. Response, dismiss
 * and complete go to an AdEventListener, looked up by key only. register delivers onLoad and then
 * removes the id mapping. After that, later events for the same ad reach only a handler mapped by
 * key. getView hands view lookup to AdManager3.
 */
package app.core.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import ad.video.view.VideoAdView;
import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.AdManager3;
import app.status.bar.window.layout.screen.AppContext;
import app.ui.util.task.cache.Singleton;
import app.assets.crypto.Logger2;
import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.StringDecoder2;

public class MessageEvent extends Singleton {
    /**
     * complete looks up this map with a bare key string rather than an AdData.
     */
    public final HashMap<String, AdEventListener> listenersByKey = new HashMap<>();
    public final HashMap<String, AdHandler> handlersByKey = new HashMap<>();
    public final HashMap<Integer, AdHandler> handlersById = new HashMap<>();

    public static MessageEvent instance() {
        return (MessageEvent) Singleton.getInstance(MessageEvent.class);
    }

    public void complete(String key) {
        AdEventListener listener = listenersByKey.get(key);
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void notifyError(AdData data, AppContext ctx) {
        AdHandler handler = findHandler(data);
        if (handler != null) {
            handler.onError(data, ctx);
        }
    }

    public void notifyResponse(AdData data, AppContext ctx) {
        AdEventListener listener = getListener(data);
        if (listener != null) {
            listener.onResponse(data, ctx);
        }
    }

    public void reward(AdData data) {
        AdHandler handler = findHandler(data);
        if (handler != null) {
            handler.onReward(data);
        }
    }

    public void register(AdData data) {
        // This id is only logged. It is built from the current number of key-mapped handlers.
        String id = StringDecoder.decode(new byte[0], 198) + handlersByKey.size();
        Logger2.logEvent(StringDecoder.decode(new byte[0], 176), id);
        AdHandler handler = findHandler(data);
        if (handler != null) {
            Logger2.logEvent(StringDecoder2.decode(new byte[0], 207), StringDecoder.decode(new byte[0], 16));
            handler.onLoad(data);
            // An id mapping is used for one load: once onLoad is delivered, the mapping is
            // removed.
            removeById(data);
        }
    }

    public final void removeById(AdData data) {
        // A null data or an empty map skips the lookup. Removing an id that is absent changes
        // nothing.
        if (data != null && handlersById.size() > 0) {
            int id = data.getId();
            handlersById.remove(id);
        }
    }

    //优先按 id 查找，其次按 key 查找
    public final AdHandler findHandler(AdData data) {
        if (data != null) {
            // The id wins even when the key also matches. For example, data with id 7 mapped goes
            // to that handler. Otherwise key "a" is looked up, which may still give null. An empty
            // key gives null.
            if (handlersById.size() > 0 && handlersById.containsKey(data.getId())) {
                return handlersById.get(data.getId());
            } else if (handlersByKey.size() > 0 && !TextUtils.isEmpty(data.getKey())) {
                return handlersByKey.get(data.getKey());
            }
        }
        return null;
    }

    public void create(AdData data) {
        AdHandler handler = findHandler(data);
        // This log entry is written before the null check, so it appears even when no handler
        // exists.
        Logger2.logEvent(StringDecoder.decode(new byte[0], 159), StringDecoder.decode(new byte[0], 80));
        if (handler != null) {
            Logger2.logEvent(StringDecoder2.decode(new byte[0], 54), StringDecoder2.decode(new byte[0], 165));
            handler.onCreate(data);
        }

    }

    public void destroy(AdData data) {
        AdHandler handler = findHandler(data);
        if (handler != null) {
            handler.onDestroy(data);
        }
    }

    public VideoAdView getView(String key) {
        return AdManager3.get().getView(key);
    }

    public void dismiss(AdData data) {
        AdEventListener listener = getListener(data);
        if (listener != null) {
            listener.onDismiss(data);
        }
    }

    /**
     * A null data or an empty key yields null, so dismiss and response for that ad are dropped
     * silently.
     */
    public final AdEventListener getListener(AdData data) {
        if (data != null && !TextUtils.isEmpty(data.getKey())) {
            return listenersByKey.get(data.getKey());
        } else {
            return null;
        }
    }

    public interface AdHandler {
        void onCreate(AdData data);

        void onDestroy(AdData data);

        void onError(AdData data, AppContext ctx);

        void onLoad(AdData data);

        void onReward(AdData data);
    }

    public interface AdEventListener {
        void onResponse(AdData data, AppContext ctx);

        void onDismiss(AdData data);

        void onComplete();
    }
}
