/*
 * createInstance must come first: it stores the context and configuration globally, switches the
 * file cache, initializes both EventStore classes, the scheduler, the log receiver and the config
 * managers, then asks for cloud config on a background task. Each instance keeps its
 * configuration, one Session and an optional hook. track works on TaskExecutor: it builds the
 * header, adds the properties, and passes the JSON text to EventCache or EventStore.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.e.TrackEvent;
import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.f.LogReceiverStarter;
import com.xiaomi.onetrack.scheduler.CheckScheduler;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.Session;

import org.json.JSONObject;

import java.util.Map;

/**
 * The event pipeline's entry: createInstance sets up the app context, the stores and the config managers;
 * track builds an event with its common header and queues it (SQLite) or writes it to the file cache.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    private final Configuration configuration;
    /**
     * One session per instance, so every event this instance tracks carries the same session id.
     */
    private final Session session = new Session();
    /**
     * Volatile because it is set on the caller's thread and read inside track's background task;
     * null means no event counts as a recommendation event.
     */
    private volatile IEventHook eventHook;

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Tells which events are recommendation events (they carry the device id outside mainland China). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        AppContext.init(context, configuration);
        // EventCache's flag is static, so a later createInstance with a different cacheEvents
        // setting changes it for every instance.
        EventCache.setEnabled(configuration.isCacheEvents());
        EventStore.init(context);
        com.xiaomi.onetrack.database.EventStore.init(context);
        CheckScheduler.getInstance();
        LogReceiverStarter.init(context);
        ConfigManager.init();
        // Runs off the caller's thread so createInstance returns without waiting for the config
        // request.
        TaskExecutor.execute(() -> CloudConfigManager.requestConfigIfStale(configuration.getAppId()));
        return new OneTrack(configuration);
    }

    public void setEventHook(IEventHook eventHook) {
        this.eventHook = eventHook;
    }

    public void track(String eventName, Map<String, Object> properties) {
        TaskExecutor.execute(() -> {
            try {
                // The header is built when the task runs, so its timestamp is that moment rather
                // than the track call; restricted comes from CommonUtil, and adEvent is always
                // false here.
                JSONObject event = EventPayload.buildHeader(eventName, configuration, eventHook, session, CommonUtil.restricted, false);
                if (properties != null) {
                    for (Map.Entry<String, Object> entry : properties.entrySet()) {
                        // A property whose key matches a header key replaces the header value.
                        event.put(entry.getKey(), entry.getValue());
                    }
                }
                if (EventCache.getEnabled()) {
                    EventCache.saveAsync(event.toString(), AppContext.getPackageName());
                } else {
                    EventStore.getInstance().saveAsync(new TrackEvent(eventName, configuration.getAppId(), configuration.getChannel(), event.toString()));
                }
            } catch (Exception e) {
                Logger2.error(TAG, "track " + eventName, e);
            }
        });
    }

    /** Replays the events in the file cache to the callback, then clears the cache. */
    public void uploadCachedEvents(EventCallback callback) {
        EventCache.uploadCached(callback);
    }
}
