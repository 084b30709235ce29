/*
 * Callback that receives each cached event's JSON text together with its package name.
 */
package com.xiaomi.onetrack.api;

/** Receives the events kept in the file cache when they are replayed (EventCache.uploadCached). */
public interface EventCallback {
    void onEvent(String event, String packageName);
}
