/*
 * Keeps events in one local table until they are sent. initDatabase must run first, because every
 * other method uses db. recordEvent turns the parameter map into JSON and stores it. syncEvents
 * reads each row back, flattens its JSON into string pairs, posts it and deletes the row only
 * after the post call returns.
 */
package app.analytics.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.stats.StatsReporter;

/**
 * Queue of the session events (SessionStats) in a SQLite table: each record is an event name and its parameters
 * as JSON; syncEvents hands the queued records to StatsReporter and takes them off the queue.
 */
public class EventReporter {
    public static final EventReporter instance = new EventReporter();
    public SQLiteDatabase db;

    public static EventReporter getInstance() {
        return instance;
    }

    public void initDatabase(Context context) {
        // Opens the app-private database, creating the file if it is missing. The table declares
        // no key, so rows are addressed through SQLite's implicit rowid.
        db = context.openOrCreateDatabase("session_events.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS events (name TEXT, data TEXT)");
    }

    public void saveRecord(String eventName, String json) {
        ContentValues values = new ContentValues();
        values.put("name", eventName);
        values.put("data", json);
        db.insert("events", null, values);
    }

    public void recordEvent(String eventName, Map<String, Object> params) {
        saveRecord(eventName, new JSONObject(params).toString());
    }

    public int countRecords() {
        return (int) DatabaseUtils.queryNumEntries(db, "events");
    }

    public void syncEvents() {
        // The rowid is selected along with the two columns so that each row can be deleted
        // individually once it has been posted.
        try (Cursor cursor = db.query("events", new String[]{"rowid", "name", "data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // A row whose data is not a JSON object throws JSONException, which ends the whole
                // loop. That row and every later one stay queued for the next sync.
                JSONObject data = new JSONObject(cursor.getString(2));
                Map<String, String> params = new HashMap<>();
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns each value into text, so a stored 3 is posted as "3" and a
                    // nested object as its JSON text.
                    params.put(key, data.optString(key));
                }
                StatsReporter.post(cursor.getString(1), params);
                // The delete comes after the post, so if post throws, the row is still in the
                // table.
                db.delete("events", "rowid = ?", new String[]{cursor.getString(0)});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
