/*
 * Deletes stored event rows older than a cutoff, then enables or disables tracking in TrackConfig
 * based on how many entries remain. The whole pass holds the lock on the store's database helper,
 * so it cannot interleave with other code that synchronizes on that same helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.internal.strings.decoder.StringDecoder;
import obfuscation.runtime.internal.strings.decoder.StringDecoder2;

public class DatabaseCleaner implements Runnable {

	public final EventStore store;

	public DatabaseCleaner(EventStore store) {
		this.store = store;
	}

	@Override
	public void run() {
		synchronized (EventStore.getDbHelper(store)) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = EventStore.getDbHelper(store).getWritableDatabase();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Midnight seven days ago
				calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				// Example: if it is now 15:30:12.345 on a given day, the cutoff is 00:00:00.345 on
				// the day seven days earlier, because the milliseconds field is never reset.
				long timestamp = calendar.getTimeInMillis();
				String whereClause = StringDecoder.decode(new byte[]{}, 177);
				String[] whereArgs = new String[] { Long.toString(timestamp) };

				cursor = db.query(StringDecoder2.decode(new byte[]{}, 7), new String[] {}, whereClause, whereArgs, null, null,
						StringDecoder2.decode(new byte[]{}, 115));
				// The query only tests whether any row matches. The delete uses the same where
				// clause and arguments, so both steps see the same cutoff.
				if (cursor.getCount() != 0) {
					int itemNumber = db.delete(StringDecoder.decode(new byte[]{}, 63), whereClause, whereArgs);
					Logger2.debug(StringDecoder.decode(new byte[] { 65, 51, 85, 81, 102, 103, 112, 72, 74, 107, 103, 112, 84, 105, 116, 90, 10 }, 70),
							StringDecoder.decode(new byte[]{}, 8) + itemNumber);
				}

				long entryCount = EventStore.getInstance().getEntryCount();
				// An empty store disables tracking, and any remaining entry enables it again, so
				// this runs even when nothing was deleted.
				TrackConfig.setDisabled(entryCount == 0);
				Logger2.debug(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 44) + entryCount);
			} catch (Exception e) {
				Logger2.warn(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 208) + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
