/*
 * Runs on a worker: builds an EventBatch from the payload's app id, name, channel and extras text,
 * inserts each resulting record, and requests one check after all inserts.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.scheduler.CheckScheduler;

import java.util.List;

/** Splits a tracked event into its trace pings (EventBatch), stores them and asks for a check to send them. */
public final class EventTask implements Runnable {
    public final EventStore owner;
    public final EventPayload event;

    public EventTask(EventStore owner, EventPayload event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // The payload's extras must be non-null, since their text is passed on.
        List<EventRecord> records = new EventBatch(event.getAppId(), event.getEventName(), event.getChannel(), event.getExtras().toString()).getEvents();
        // A null list stores nothing and requests no check.
        if (records == null) {
            return;
        }
        for (EventRecord record : records) {
            EventStore.insertRecord(owner, record);
        }
        CheckScheduler.getInstance().requestCheck();
    }
}
