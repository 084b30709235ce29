package app.config2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * Routing of the session events (SessionStats): events kept per channel instead of being reported, events with
 * their own handler, and blocked events.
 */
public class AdManager2 {
    public static AdManager2 instance;
    public final ArrayList<String> channels = new ArrayList<>();
    public final ArrayList<Object[]> channelRecords = new ArrayList<>();
    public final HashSet<String> handlers = new HashSet<>();
    public final HashSet<String> blocked = new HashSet<>();

    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void init() {
        channelRecords.clear();
    }

    public boolean isBlocked(String event) {
        return blocked.contains(event);
    }

    public int findChannel(String event) {
        return channels.indexOf(event);
    }

    public void recordIndexed(int index, String event, Map<String, Object> params) {
        channelRecords.add(new Object[]{index, event, params});
    }

    public boolean hasHandler(String event) {
        return handlers.contains(event);
    }
}
