package app.config2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * State of the stats session: its id, the time spent in the game so far and the last values of each event.
 */
public class AppContext {
    public static AppContext instance;
    public String sessionId = "";
    public long sessionTime;
    public final HashMap<String, Map<String, Object>> lastEvents = new HashMap<>();

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void startSession() {
        sessionId = UUID.randomUUID().toString();
        sessionTime = 0;
    }

    public void addSessionTime(int millis) {
        sessionTime += millis;
    }

    public void cacheEvent(String eventName, Map<String, Object> params) {
        lastEvents.put(eventName, params);
    }

    public HashMap<String, Object> buildParams(int adPos, String adId, String adName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_pos", adPos);
        params.put("ad_id", adId);
        params.put("ad_name", adName);
        params.put("session_id", sessionId);
        return params;
    }
}
