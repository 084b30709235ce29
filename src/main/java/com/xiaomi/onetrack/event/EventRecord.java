package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

public class EventRecord {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_REALTIME = 2;
    private static final String defaultValue = null;
    private String content;
    private String eventId;
    private String pageName;
    private String category;
    private int type;
    private long timestamp;
    private int priority;

    public EventRecord() {
        pageName = "";
        category = "";
        content = "";
        priority = 0;
    }

    public String getContent() {
        return content;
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

    public String getPageName() {
        return pageName;
    }

    public String getCategory() {
        return category;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(category);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 157), SecondaryStringDecoder.decode(new byte[]{}, 204) + e.getMessage());
            return false;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCategory(String category) {
        this.category = category;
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
