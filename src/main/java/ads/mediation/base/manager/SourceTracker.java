/*
 * Keeps a single shared tracker, created on first use, and counts requests per source name in a
 * map.
 */
package ads.mediation.base.manager;

import java.util.HashMap;

/**
 * How many ads were requested from each ad source.
 */
public class SourceTracker {
    public static SourceTracker instance;
    public final HashMap<String, Integer> counts = new HashMap<>();

    public static synchronized SourceTracker getInstance() {
        if (instance == null) {
            instance = new SourceTracker();
        }
        return instance;
    }

    public void trackSource(String source) {
        Integer count = counts.get(source);
        // A source seen for the first time starts at 1. HashMap accepts a null key, so a null
        // source is counted like any other.
        counts.put(source, count == null ? 1 : count + 1);
    }
}
