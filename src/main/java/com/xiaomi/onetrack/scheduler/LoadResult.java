/*
 * Bundles one load's row count, its records, and whether loading is complete into fields set once
 * in the constructor.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/** A batch of trace pings loaded from database/EventStore; finished when the table had no more rows. */
public class LoadResult {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean finished;

    public LoadResult(int count, ArrayList<EventRecord> records, boolean finished) {
        this.count = count;
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through here.
        this.records = records;
        this.finished = finished;
    }
}
