/*
 * Deletes stored records that fall before midnight seven days ago, as a Runnable tied to one
 * EventStore. It holds the lock on that store's database helper for the whole run, so other code
 * that synchronizes on the same helper waits. It counts the matching rows with a query and deletes
 * only when some match. Errors are logged, not thrown, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringguard.core.runtime.codec.impl.PlaceholderStub;
import stringguard.core.runtime.codec.impl.StringDecoder;

public class OldRecordCleaner implements Runnable {
    public final EventStore owner;

    public OldRecordCleaner(EventStore eventStore) {
        this.owner = eventStore;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (EventStore.getDbHelper(this.owner)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase db = EventStore.getDbHelper(this.owner).getWritableDatabase();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    // Calendar is lenient by default, so subtracting 7 from DAY_OF_YEAR crosses
                    // year boundaries: on 3 January at 15:42 the cutoff becomes 27 December at
                    // 00:00:00. MILLISECOND is not reset and keeps its current value.
                    cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    long endTime = cal.getTimeInMillis();
                    String whereClause = StringDecoder.decode(new byte[]{}, 195);
                    // The same clause and arguments drive both the query and the delete, so both
                    // select the same rows.
                    String[] whereArgs = {Long.toString(endTime)};
                    cursor = db.query(PlaceholderStub.decode(new byte[]{}, 8), new String[0], whereClause, whereArgs, null, null, PlaceholderStub.decode(new byte[]{}, 86));
                    if (cursor.getCount() != 0) {
                        int cleaned = db.delete(StringDecoder.decode(new byte[]{}, 216), whereClause, whereArgs);
                        Logger2.log(StringDecoder.decode(new byte[]{88, 60, 113, 30, 112, 25, 109, 2, 112, 61, 92, 50, 83, 52, 81, 35}, 25), StringDecoder.decode(new byte[]{}, 148) + cleaned);
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.log(PlaceholderStub.decode(new byte[]{}, 146), PlaceholderStub.decode(new byte[]{}, 190) + this.owner.getRecordCount());
                    }
                } catch (Exception e) {
                    Logger2.error(PlaceholderStub.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 222) + e);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
