// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served: it keeps every event it is given in EVENTS
// ({eventId, properties}, read by tests) and logs it; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<Object[]> EVENTS = new ArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        synchronized (EVENTS) {
            EVENTS.add(new Object[]{eventId, properties});
        }
        Log.d("MobclickAgent", "event " + eventId + " " + properties);
    }
}
