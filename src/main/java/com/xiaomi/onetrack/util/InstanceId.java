/*
 * Creates one random UUID when the class is first loaded and returns it on every call, so the id
 * stays fixed for the process and changes with each new process.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The id of this app instance (this process), sent in the event header. */
public class InstanceId {
    private static final InstanceId instance = new InstanceId();
    private final String id = UUID.randomUUID().toString();

    public static InstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }
}
