/*
 * Plain holder with public final fields; the references are final, but the JSONArray and list they
 * point to can still be changed.
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/** A batch of queued events read for upload: their contents, their row ids, and whether it is the last batch. */
public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    public final boolean isLast;

    public QueryResult(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
