package com.xiaomi.onetrack.api;

/** An event handed over ready-made (name, time, app id, channel, user id and name); f/b builds its header. */
public class d {
    private final String name;
    private final long time;
    private final String appId;
    private final String channel;
    private final String userId;
    private final String userName;

    public d(String name, long time, String appId, String channel, String userId, String userName) {
        this.name = name;
        this.time = time;
        this.appId = appId;
        this.channel = channel;
        this.userId = userId;
        this.userName = userName;
    }

    public String a() {
        return name;
    }

    public long b() {
        return time;
    }

    public String c() {
        return appId;
    }

    public String d() {
        return channel;
    }

    public String e() {
        return userId;
    }

    public String f() {
        return userName;
    }
}
