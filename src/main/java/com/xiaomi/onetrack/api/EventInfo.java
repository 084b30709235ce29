/*
 * Immutable value holder for an event built outside the track path; the EventInfo overload of
 * EventPayload.buildHeader reads every field.
 */
package com.xiaomi.onetrack.api;

/** An event handed over ready-made (name, time, app id, channel, user id and name); EventPayload builds its header. */
public class EventInfo {
    private final String name;
    /**
     * Written into the header as its timestamp, in place of the current time.
     */
    private final long time;
    private final String appId;
    private final String channel;
    /**
     * User id and name go into the header only when both are non-empty.
     */
    private final String userId;
    private final String userName;

    public EventInfo(String name, long time, String appId, String channel, String userId, String userName) {
        this.name = name;
        this.time = time;
        this.appId = appId;
        this.channel = channel;
        this.userId = userId;
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
