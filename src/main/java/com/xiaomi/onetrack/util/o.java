package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The id of this app instance (this process), sent in the event header. */
public class o {
    private static final o instance = new o();
    private final String id = UUID.randomUUID().toString();

    public static o a() {
        return instance;
    }

    public String b() {
        return id;
    }
}
