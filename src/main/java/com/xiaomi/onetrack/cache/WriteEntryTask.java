/*
 * Runnable that holds one event's JSON text and package name until EventCache.writeEntry runs with
 * them.
 */
package com.xiaomi.onetrack.cache;

/** Writes one event to the file cache off the caller's thread. */
public final class WriteEntryTask implements Runnable {
    public final String event;
    public final String packageName;

    public WriteEntryTask(String event, String packageName) {
        this.event = event;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        EventCache.writeEntry(event, packageName);
    }
}
