/*
 * Keeps event records in a local SQLite table, with each event's extras encrypted, until they are
 * read back in batches and deleted by id. Callers queue an event through saveAsync, which posts an
 * EventTask to ThreadWorker; the write itself runs in insertEvent, which the static insert bridge
 * exposes. queryEvents reads rows in a fixed sort order and collects them up to a character
 * budget, and deleteEvents removes the ids that were handed back. The singleton and its dbHelper
 * are shared by all of these, and dbHelper also serves as the lock for inserts and deletes. Each
 * successful insert clears the TrackConfig disabled flag, and a delete sets it when no rows
 * remain.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.crypto.SymmetricCipher;
import com.xiaomi.onetrack.crypto.DeviceInfo;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

public class EventStore {
    private static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, 125);
    private static final String ORDER_BY = StringDecoder.decode(new byte[]{}, 103);
    private static final boolean DEBUG_ENABLED = false;
    private static final int RETENTION_DAYS = 7;
    /**
     * Character budget for one batch in queryEvents (307200 characters of decrypted content). The
     * check runs after an event is added, so a batch can go past this by up to one event.
     */
    private static final int MAX_BATCH_CHARS = 300 * 1024;
    /**
     * Byte limit (204800) for one encrypted payload. It is checked after encryption, so the limit
     * applies to the ciphertext and not to the plain JSON.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    private static final int CLEANUP_INTERVAL = 300;
    /**
     * Created lazily inside init under a class-level lock, and read by getInstance and
     * deleteEvents.
     */
    private static EventStore instance;
    /**
     * A single receiver instance is created at class load and passed to registerReceiver on every
     * init call.
     */
    private static BroadcastReceiver receiver = new StorageReceiver();
    /**
     * Also serves as the monitor for insertEvent and deleteEvents, so those two writers never run
     * at the same time.
     */
    private DbHelper dbHelper;

    /**
     * Opens the database at version 1, and onCreate runs a single SQL statement. onUpgrade is
     * empty, so a version bump would not migrate the existing schema.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_STATE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DbHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 157), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder2.decode(new byte[]{}, 36));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private, so the store is built only through init. Building it also posts a cleanup task
     * right away.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        dbHelper = new DbHelper(appContext);
        scheduleCleanup();
    }

    /**
     * Static accessor to the helper, for code that needs direct database access.
     */
    public static DbHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Static bridge that lets code outside the class run the private insertEvent.
     */
    public static void insert(EventStore store, EventPayload event) {
        store.insertEvent(event);
    }

    /**
     * Creation is guarded by double-checked locking, but registerReceiver runs on every call,
     * including calls made after the instance already exists.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 90));
        filter.addAction(StringDecoder.decode(new byte[]{}, 165));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Posts a DatabaseCleaner that holds this store to ThreadWorker, so the work does not run on
     * the calling thread.
     */
    public void scheduleCleanup() {
        ThreadWorker.post(new DatabaseCleaner(this));
    }

    /**
     * Passing a null where clause to SQLiteDatabase.delete removes every row of the named table.
     * Failures are printed and swallowed, so the caller carries on.
     */
    private void deleteExpired() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 4), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 185));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows through DatabaseUtils.queryNumEntries on the readable database, which is a
     * separate query on each call.
     */
    public long getEntryCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 186));
    }

    /**
     * Invalid events are only logged with their channel and are never stored. Valid ones get name,
     * app id, channel, priority, the current time and the encrypted extras.
     */
    private void insertEvent(EventPayload event) {
        synchronized (dbHelper) {
            if (event.isValid()) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(StringDecoder.decode(new byte[]{}, 116), event.getEventName());
                cv.put(StringDecoder2.decode(new byte[]{}, 95), event.getAppId());
                cv.put(StringDecoder2.decode(new byte[]{}, 92), event.getChannel());
                cv.put(StringDecoder.decode(new byte[]{}, 243), event.getPriority());
                cv.put(StringDecoder2.decode(new byte[]{}, 72), System.currentTimeMillis());
                byte[] encryptedContent = encrypt(event.getExtras().toString());
                // An oversized ciphertext returns before the row is inserted, so the event is
                // dropped and the TrackConfig flag stays as it was. For example, a 250000-byte
                // result exceeds 204800 and is dropped.
                if (encryptedContent.length > MAX_BLOB_SIZE) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 152));
                    return;
                }
                cv.put(StringDecoder.decode(new byte[]{}, 165), encryptedContent);
                long insertedId = db.insert(StringDecoder2.decode(new byte[]{}, 255), null, cv);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 227) + insertedId);
                // SQLiteDatabase.insert returns -1 on failure, so the preference time and the
                // TrackConfig flag change only after a row really exists.
                if (insertedId != -1) {
                    // The extra count query runs only when debug logging is on.
                    if (Logger2.debugEnabled) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 243) + getEntryCount());
                    }
                    long currentTime = System.currentTimeMillis();
                    // Calling equals on the constant means a null channel simply compares false.
                    if (StringDecoder.decode(new byte[]{}, 170).equals(event.getChannel())) {
                        PrefsUtil.saveEventTime(currentTime);
                    }
                    TrackConfig.setDisabled(false);
                }
            } else {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 26) + event.getChannel());
            }
        }
    }

    /**
     * Lazily falls back to init with the application context, and that call also registers the
     * receiver.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Returns as soon as the task is queued. The database write happens later on the worker, so
     * callers cannot see whether it succeeded.
     */
    public synchronized void saveAsync(final EventPayload event) {
        ThreadWorker.post(new EventTask(this, event));
    }

    /**
     * Returns null when the table is empty, when the first row's priority is above
     * priorityThreshold, or when any exception occurs. Otherwise it returns the collected JSON
     * objects, their count, their ids and a remaining flag.
     */
    public QueryResult queryEvents(int priorityThreshold) {
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(StringDecoder.decode(new byte[]{}, 62), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 104));
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 149));
            int eventNameIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 94));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 198));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 123));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 184));
            int contentIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 182));
            int sizeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 133));
            JSONArray contentJsonArray = new JSONArray();
            ArrayList<Long> eventIds = new ArrayList<>();
            boolean isFirstEvent = true;
            int totalSize = 0;
            int events = 0;

            while (cursor.moveToNext()) {
                JSONObject eventContent = null;
                long eventId = cursor.getLong(idIndex);
                cursor.getLong(sizeIndex);
                cursor.getString(eventNameIndex);
                byte[] blob = cursor.getBlob(contentIndex);
                String content = null;
                if (blob != null) {
                    content = decrypt(blob);
                }
                // Only the first row's priority is checked against the threshold. With a threshold
                // of 1, a first row of priority 0 lets the batch proceed, and later rows of
                // priority 2 are still collected.
                if (isFirstEvent) {
                    int currentPriority = cursor.getInt(priorityIndex);
                    if (currentPriority > priorityThreshold) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 135) + priorityThreshold + StringDecoder.decode(new byte[]{}, 211) + currentPriority);
                        return null;
                    }
                    isFirstEvent = false;
                }

                // The decrypted string must be a JSON object. Otherwise the exception leaves the
                // loop and the outer handler makes the method return null.
                eventContent = new JSONObject(content);
                try {
                    contentJsonArray.put(eventContent);
                    eventIds.add(eventId);
                    events++;
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 42), e);
                }

                // Stop collecting once the batch reaches the size limit
                totalSize += content.length();
                // Counts characters of the decrypted text, not stored bytes. For example, 300000
                // collected characters plus a 10000-character event gives 310000, so the loop
                // stops with both included.
                if (totalSize >= MAX_BATCH_CHARS) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 147) + totalSize);
                    break;
                }
            }

            // When the loop ran out of rows, the flag keeps this initial true.
            boolean hasRemaining = true;
            if (eventIds.size() > 0) {
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 55));
                } else {
                    // Reached only after the break, and the cursor still sits on the last row
                    // added to the batch, so this reads that row's priority.
                    hasRemaining = cursor.getInt(priorityIndex) > priorityThreshold;
                }
                return new QueryResult(contentJsonArray, events, eventIds, hasRemaining);
            }
        } catch (SQLiteBlobTooBigException e2) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 234), e2);
            deleteExpired();
        } catch (Exception e3) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 153), "", e3);
        } finally {
            // Runs on every exit, including the early null return inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the number of rows deleted. A null or empty list returns 0 without opening the
     * database, and a failure also returns 0.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Sizes the builder from the first id's digit count plus one separator per id,
                // plus 16 spare. For example, three 5-digit ids give 3*(5+1)+16 = 34.
                int initialCapacity = (ids.size() * (Long.toString(ids.get(0)).length() + 1)) + 16;
                StringBuilder idsList = new StringBuilder(initialCapacity);
                // The clause is built from fixed fragments with the ids appended as numbers, so no
                // caller text enters the SQL.
                idsList.append(StringDecoder2.decode(new byte[]{}, 203));
                idsList.append(StringDecoder.decode(new byte[]{}, 72));
                idsList.append(ids.get(0));
                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    idsList.append(StringDecoder.decode(new byte[]{}, 202));
                    idsList.append(ids.get(i));
                }
                idsList.append(StringDecoder2.decode(new byte[]{}, 142));
                int delRows = db.delete(StringDecoder.decode(new byte[]{}, 177), idsList.toString(), null);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 234) + delRows);
                // Reads the singleton's count. With zero rows left, TrackConfig is disabled, and
                // otherwise it is enabled again.
                long left = EventStore.getInstance().getEntryCount();
                if (left == 0) {
                    TrackConfig.setDisabled(true);
                } else {
                    TrackConfig.setDisabled(false);
                }
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 4) + left);
                return delRows;
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 107) + e);
            }
            return 0;
        }
    }

    /**
     * The key is the hex text of the device key material, and the bytes of that text are the key.
     * decrypt derives the key the same way, so rows written under other key material cannot be
     * read back.
     */
    public static byte[] encrypt(String data) {
        String key = DigestUtils.toHexString(DeviceInfo.getKeyMaterial(), true);
        return SymmetricCipher.encrypt(data.getBytes(), key.getBytes());
    }

    /**
     * Turns the decrypted bytes into a string with the platform default charset, the same one
     * encrypt used through getBytes.
     */
    public static String decrypt(byte[] data) {
        String key = DigestUtils.toHexString(DeviceInfo.getKeyMaterial(), true);
        byte[] decryptedBytes = SymmetricCipher.decrypt(data, key.getBytes());
        return new String(decryptedBytes);
    }
}
