package app.config.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.assets.crypto.ClockHelper;
import app.assets.crypto.PrefsStore;
import app.config2.SessionStats;

/**
 * Settings and shared values of the session stats (SessionStats): int settings kept in PrefsStore, the common
 * parameters added to every event, the events waiting for sendPending and the session's start time.
 */
public class ConfigManager {
    public static ConfigManager instance;
    public HashMap<String, Object> cachedConfig = new HashMap<>();
    public final ArrayList<String> pending = new ArrayList<>();
    public long startTime;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    // Tries an event gets; 0 turns the session stats off
    public int getRetryCount() {
        return getIntValue("retry_count", 1);
    }

    public int getIntValue(String key, int defaultValue) {
        return PrefsStore.getInt(key, defaultValue);
    }

    public void putIntValue(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    public void reportEvent(String eventName, HashMap<String, String> tags) {
        SessionStats.getInstance().report(eventName, new HashMap<String, Object>(tags));
    }

    public void updateConfig(Map<String, Object> cfg) {
        cachedConfig.putAll(cfg);
    }

    // Session start and end events carry the time since markStartTime and the value given
    public Map<String, Object> buildReportParams(String eventName, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("duration", ClockHelper.getInstance().getDate().getTime() - startTime);
        params.put("value", value);
        return params;
    }

    public void storeEvent(String eventName) {
        pending.add(eventName);
    }

    // Events stored before the session stats were set up go out now
    public void sendStoredEvents() {
        flushPending();
    }

    public void markStartTime() {
        startTime = ClockHelper.getInstance().getDate().getTime();
    }

    public void flushPending() {
        ArrayList<String> events = new ArrayList<>(pending);
        pending.clear();
        for (String event : events) {
            SessionStats.getInstance().report(event, null);
        }
    }
}
