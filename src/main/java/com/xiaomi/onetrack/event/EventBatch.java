/*
 * Builds a batch of per-id event records from one JSON event string. The constructor copies app
 * id, channel, name and the current time onto the payload, keeps the full JSON object as extras,
 * and looks up an integer priority for this app and channel (default 0). It then splits the
 * trace-id array in a nested sub-object into one EventRecord per id, and afterwards removes that
 * array from the sub-object. Any failure while building is logged, which can leave the batch
 * partly filled.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

/**
 * 日志数据
 */
public class EventBatch extends EventPayload {
    private static final String unusedTag = null;
    /**
     * Stays null until parseEvents finds a non-empty trace-id array, so callers of getEvents must
     * handle null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String appId, String eventName, String channel, String json) {
        try {
            this.setAppId(appId);
            this.setChannel(channel);
            this.setEventName(eventName);
            this.setCreateTime(System.currentTimeMillis());
            JSONObject jsonObject = new JSONObject(json);
            // getJSONObject throws if the key is missing or does not hold an object; such input
            // skips the priority and event parsing and goes straight to the catch.
            JSONObject subevt = jsonObject.getJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 30));
            this.setExtras(jsonObject);
            // 优先级
            int priority = ConfigManager2.getInstance().getIntConfig(appId, channel, StringDecoder.decode(new byte[]{}, 209), 0);
            this.setPriority(priority);
            // 具体的子Event拆分
            parseEvents(subevt);
            // Must run after parseEvents, because it deletes the same trace-id array that
            // parseEvents reads.
            removeSubEvents(subevt);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 64), SecondaryStringDecoder.decode(new byte[]{}, 179) + e.toString());
        }
    }

    private void removeSubEvents(JSONObject event) {
        if (event == null) {
            return;
        }
        if (event.has(EventPayload.Keys.TRACE_ID)) {
            event.remove(EventPayload.Keys.TRACE_ID);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public void parseEvents(JSONObject event) {
        if (event == null) {
            return;
        }

        try {
            // optJSONArray returns null when the key is absent or not an array, and then events is
            // left unchanged.
            JSONArray otIds = event.optJSONArray(EventPayload.Keys.TRACE_ID);
            if (otIds != null && otIds.length() > 0) {
                // 拆各自Id
                List<EventRecord> events = new ArrayList<>();
                for (int i = 0; i < otIds.length(); i++) {
                    String otId = otIds.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array; if
                    // every entry is empty, an empty list is still assigned.
                    if (!TextUtils.isEmpty(otId)) {
                        // An id that contains the first marker but not the second gets a random
                        // UUID appended, with one of two separators chosen by a third marker, so
                        // two equal entries still yield distinct ids.
                        if (otId.contains(StringDecoder.decode(new byte[]{}, 250)) && !otId.contains(SecondaryStringDecoder.decode(new byte[]{}, 198))) {
                            if (otId.contains(StringDecoder.decode(new byte[]{}, 27))) {
                                otId += StringDecoder.decode(new byte[]{}, 206) + UUID.randomUUID().toString();
                            } else {
                                otId += SecondaryStringDecoder.decode(new byte[]{}, 68) + UUID.randomUUID().toString();
                            }
                        }

                        EventRecord record = new EventRecord();
                        record.setEventName(this.getEventName());
                        record.setChannel(this.getChannel());
                        // Every record shares the batch creation time rather than a time of its
                        // own.
                        record.setTimestamp(this.getCreateTime());
                        record.setAppId(this.getAppId());
                        record.setEventId(otId);
                        events.add(record);
                    }
                }
                // Assigned only after the whole array is walked, so an exception mid-loop leaves
                // the earlier value in place.
                this.events = events;
            }
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 17), SecondaryStringDecoder.decode(new byte[]{}, 110) + e.getMessage());
        }
    }
}
