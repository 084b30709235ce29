/*
 * Plain holder for one event's identity: app id, channel, event name, event id, type, timestamp
 * and priority, set and read through accessors. Name, app id and channel start as empty strings
 * and priority as 0, while event id starts null, so a fresh record fails isValid until an id, name
 * and app id are set.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

public class EventRecord {
    /**
     * Possible values for type; the field itself defaults to 0, which equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_REALTIME = 2;
    private static final String defaultValue = null;
    private String channel;
    private String eventId;
    private String eventName;
    private String appId;
    private int type;
    private long timestamp;
    private int priority;

    public EventRecord() {
        eventName = "";
        appId = "";
        channel = "";
        priority = 0;
    }

    public String getChannel() {
        return channel;
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * True only when event id, event name and app id are all non-empty; channel is not checked.
     * TextUtils.isEmpty treats null and "" alike, so setting any of the three to null also makes
     * the record invalid.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 157), SecondaryStringDecoder.decode(new byte[]{}, 204) + e.getMessage());
            return false;
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
