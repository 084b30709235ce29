/*
 * Makes a random UUID when each Session is built, so every new object carries a fresh id that
 * never changes afterwards.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The session of the app run that events belong to; OneTrack makes one when it starts. */
public class Session {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
