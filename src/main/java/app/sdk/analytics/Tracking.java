/*
 * Container for one callback interface that receives an event name with its string parameters.
 */
package app.sdk.analytics;

import java.util.HashMap;

/**
 * Callbacks of the behaviour tracking (TrackerManager).
 */
public final class Tracking {

    public interface TrackerListener {
        void onEvent(String event, HashMap<String, String> params);
    }
}
