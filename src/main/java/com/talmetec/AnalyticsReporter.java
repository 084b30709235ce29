/*
 * Static forwarders to AnalyticsHelper: either a bare event name, or a name with a map whose
 * values are turned into strings first.
 */
package com.talmetec;

import java.util.HashMap;
import java.util.Map;

/**
 * Event reporting for the app's screens and dialogs: each event goes to AnalyticsHub (through AnalyticsHelper),
 * its parameter values as text.
 */
public final class AnalyticsReporter {

    public static void trackEvent(String event) {
        AnalyticsHelper.logEventName(event);
    }

    public static void trackEventWithParams(String event, Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf gives the text null for null values and 3 for the number 3; a null
            // map throws NullPointerException.
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsHelper.logEventWithMap(event, values);
    }

    public static void reportEvent(String event, Map<String, ?> params) {
        trackEventWithParams(event, params);
    }
}
