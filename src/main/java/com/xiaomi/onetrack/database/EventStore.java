/*
 * Stores tracked event records in one SQLite table through the nested open helper and hands them
 * out through a lazily created singleton. Records enter through insertRecord. loadEvents reads
 * rows in sort order and keeps those whose priority delay has passed, up to 100 per call. Uploaded
 * rows are later removed by deleteByIds, or updated by markUploaded in a single transaction.
 * Building the store posts a cleanup task to the background poster. The insert, load, delete and
 * mark methods all lock on dbHelper, so these database operations run one at a time within the
 * process.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.scheduler.LoadResult;
import com.xiaomi.onetrack.worker.BackgroundPoster;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscated.strings.runtime.decode.core.StringDecoder;
import obfuscated.strings.runtime.decode.core.StringDecoder2;

/**
 * 事件数据库类， 内部采用sqlite来存储事件信息
 */
public class EventStore {
    private static final String LOG_TAG = null;
    /**
     * Priorities from 1 up to one below this value map to interval slots 0 to 2 in shouldUpload;
     * priorities at or above it are never chosen for upload.
     */
    private static final int MAX_LEVEL = 4;
    private static final int MAX_CACHE_SIZE = 200 * 1024;
    private static final int CACHE_TIMEOUT = 60 * 5;

    /**
     * Upper bound on how many eligible records one loadEvents call returns.
     */
    private static final int MAX_QUERY_COUNT = 100;

    private static final String TABLE_NAME = null;

    private static final int MAX_RETAIN_DAYS = 7;
    /**
     * Besides opening the database, this object is the lock shared by the synchronized methods;
     * getDbHelper hands the same object to other classes.
     */
    private final DatabaseHelper dbHelper;
    /**
     * Set once by init and returned by getInstance.
     */
    private static EventStore instance;

    /**
     * Reachable only through init, so the cleaner is queued once when the singleton is first
     * built.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        startWorker();
    }

    /**
     * Each call queues another OldRecordCleaner bound to this store.
     */
    public void startWorker() {
        BackgroundPoster.post(new OldRecordCleaner(this));
    }

    /**
     * 删除所有数据
     */
    private void clearAll() {
        // Deletes every row because both the where clause and its args are null. It takes no lock
        // itself; its only caller here is loadEvents, which already holds the dbHelper lock.
        SQLiteDatabase db;

        try {
            db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder.timer(new byte[]{}, 238), null, null);
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 29), StringDecoder2.downloader(new byte[]{}, 29));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按条件删除记录
     */
    public void deleteExpired() {
        // Counts matching rows first and deletes with the same condition and arguments only when
        // that count is non-zero, so the delete and its log line are skipped on an empty match.
        // The single bound argument is the text "4".
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String deleteCondition = StringDecoder2.downloader(new byte[]{}, 134);
                String[] args = {
                        Long.toString(4L)
                };

                // The empty projection means this query is used only for its row count.
                cursor = db.query(StringDecoder.timer(new byte[]{}, 210), new String[]{}, deleteCondition, args, null, null, StringDecoder2.downloader(new byte[]{}, 121));

                if (cursor.getCount() != 0) {
                    int deletedRows = db.delete(StringDecoder.timer(new byte[]{}, 249), deleteCondition, args);
                    Logger2.debug(StringDecoder.timer(new byte[]{77, 108, 89, 98, 100, 66, 112, 122, 66, 50, 103, 97, 86, 122, 90, 89, 79, 86, 52, 55, 83, 81, 61, 61, 10}, 115),
                            StringDecoder.timer(new byte[]{}, 47) + deletedRows);
                }
                // The total is logged only in debug mode because getRecordCount runs an extra
                // count query.
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder2.downloader(new byte[]{}, 61),
                            StringDecoder.timer(new byte[]{}, 233) + getRecordCount());
                }

            } catch (Exception e) {
                // Failures are logged and swallowed; the finally block still closes the cursor.
                Logger2.info(StringDecoder.timer(new byte[]{}, 62),
                        StringDecoder2.downloader(new byte[]{}, 18) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs a COUNT query through DatabaseUtils without taking the lock. The locked methods here
     * call it only for debug logging.
     */
    public long getRecordCount() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(database, StringDecoder2.downloader(new byte[]{}, 201));
    }

    /**
     * Hands the payload to an EventTask on the background poster. Any throwable from posting is
     * only logged, so the caller gets no failure signal.
     */
    public void queryAsync(final EventPayload eventPayload) {
        try {
            BackgroundPoster.post(new EventTask(this, eventPayload));
        } catch (Throwable e) {
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 54), StringDecoder.timer(new byte[]{}, 59) + e.getMessage());
        }
    }

    /**
     * 从数据库中加载需要上传的事件，每次最多加载MAX_QUERY_COUNT条
     */
    public LoadResult loadEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // All columns are fetched and ordered by the sort clause, so rows are examined in
                // that order.
                cursor = db.query(StringDecoder2.downloader(new byte[]{}, 31), null, null, null, null, null, StringDecoder.timer(new byte[]{}, 199));
                int columnType = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 158));
                cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 27));
                cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 250));
                cursor.getColumnIndex(StringDecoder2.downloader(new byte[]{}, 65));
                int columnTimestamp = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 151));
                int columnId = cursor.getColumnIndex(StringDecoder2.downloader(new byte[]{}, 2));
                int columnPriority = cursor.getColumnIndex(StringDecoder2.downloader(new byte[]{}, 79));
                int count = 0;
                ArrayList<EventRecord> arrayList = new ArrayList<>();

                // Taken once so every row is judged against the same instant.
                long curTime = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(columnPriority);
                    long timestamp = cursor.getLong(columnTimestamp);
                    // Rows that fail shouldUpload are skipped and do not count toward the limit.
                    if (shouldUpload(curTime, timestamp, priority)) {
                        int type = cursor.getInt(columnType);
                        String id = cursor.getString(columnId);
                        EventRecord record = new EventRecord();
                        record.setEventId(id);
                        record.setType(type);
                        record.setTimestamp(timestamp);
                        record.setPriority(priority);
                        arrayList.add(record);
                        count++;
                        // Breaking here leaves the cursor on the 100th chosen row, so isAfterLast
                        // is false below.
                        if (count >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }
                // needMore stays true when nothing was chosen. Otherwise it is true only if the
                // loop walked past the last row without hitting the cap. Example: with 250
                // eligible rows the loop breaks at 100 and needMore is false; with 40 eligible
                // rows out of 60 it is true. With exactly 100 rows, all eligible, the break
                // happens before the final moveToNext, so needMore is false.
                boolean needMore = true;
                if (arrayList.size() > 0) {
                    Logger2.debug(StringDecoder.timer(new byte[]{}, 178),
                            StringDecoder.timer(new byte[]{}, 137) + arrayList.size());
                    needMore = cursor.isAfterLast();
                    if (needMore) {
                        Logger2.debug(StringDecoder2.downloader(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 17));
                    }
                }
                return new LoadResult(count, arrayList, needMore);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder2.downloader(new byte[]{}, 226), StringDecoder2.downloader(new byte[]{}, 126), e);
                clearAll();
                return null;
            } catch (Exception e) {
                // Other errors are logged and fall through to the null return after the lock
                // block.
                Logger2.debug(StringDecoder.timer(new byte[]{}, 206), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 删除事件数据库中的特定id
     * @param ids 特定id
     * @return 删除总数据
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int affected;
                int idsSize = ids.size();
                // Sizes the builder from the first id's digit count plus one per id, with 16
                // spare. Example: five ids with the first being 123 gives 16 + 4 × 5 = 36
                // characters. The builder still grows if later ids are longer.
                int capacity = Long.toString(ids.get(0)).length() + 1;
                StringBuilder sb = new StringBuilder(16 + capacity * idsSize);
                sb.append(StringDecoder2.downloader(new byte[]{}, 93));
                sb.append(StringDecoder2.downloader(new byte[]{}, 238));
                // The first id is written bare and every later id follows a separator, so the list
                // carries no trailing separator.
                sb.append(ids.get(0));
                for (int i = 1; i < idsSize; i++) {
                    sb.append(StringDecoder.timer(new byte[]{}, 108));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.timer(new byte[]{}, 156));
                // The ids are written into the clause as integer text, so no bind arguments are
                // passed.
                affected = db.delete(StringDecoder.timer(new byte[]{}, 219), sb.toString(), null);
                Logger2.debug(StringDecoder.timer(new byte[]{}, 156),
                        StringDecoder.timer(new byte[]{}, 37) + affected);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.timer(new byte[]{}, 219),
                            StringDecoder.timer(new byte[]{}, 231) + getRecordCount());
                }
                return affected;
            } catch (Exception e) {
                // On failure 0 is returned, which callers cannot tell apart from nothing deleted.
                // A null element in the list also lands here.
                Logger2.error(StringDecoder2.downloader(new byte[]{}, 135),
                        StringDecoder2.downloader(new byte[]{}, 209) + e);
                return 0;
            }
        }
    }

    /**
     * 事件数据库中标记事件已上传
     * @param ids 上传id信息
     */
    public void markUploaded(ArrayList<Integer> ids) {
        // Does nothing for a null or empty list. Otherwise it runs one formatted statement per id
        // inside a single transaction.
        synchronized (dbHelper) {
            SQLiteDatabase db = null;
            try {
                if (ids != null && ids.size() > 0) {
                    StringDecoder.timer(new byte[]{}, 4);
                    int num = 0;
                    String sql;
                    try {
                        db = dbHelper.getWritableDatabase();
                        db.beginTransaction();

                        for (Integer id : ids) {
                            // Unboxing a null id throws, and the catch below leaves the
                            // transaction unmarked.
                            num = id;
                            sql = String.format(StringDecoder2.downloader(new byte[]{}, 247), StringDecoder2.downloader(new byte[]{}, 159), StringDecoder.timer(new byte[]{}, 180), StringDecoder2.downloader(new byte[]{}, 85), StringDecoder.timer(new byte[]{}, 8), num);
                            db.execSQL(sql);
                        }
                        // Reached only when every statement succeeded; if any statement fails,
                        // endTransaction rolls back all of them.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.timer(new byte[]{}, 70), StringDecoder2.downloader(new byte[]{}, 113) + e.getMessage());
                    } finally {
                        // Ends the transaction and closes the database; the helper opens a fresh
                        // database on the next getWritableDatabase call.
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e1) {
                                Logger2.error(StringDecoder.timer(new byte[]{}, 205), StringDecoder2.downloader(new byte[]{}, 1) + e1.getMessage());
                            }
                        }

                    }
                }
            } catch (Throwable e) {
                Logger2.debug(StringDecoder.timer(new byte[]{}, 8), StringDecoder.timer(new byte[]{}, 41) + e.getMessage());
            }

        }
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the class lock makes sure
     * only one EventStore is constructed.
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }

        synchronized (EventStore.class) {
            if (instance == null) {
                instance = new EventStore();
            }
        }
    }

    /**
     * Builds the store on first use with the application context from AppContext.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Rejects invalid records with -1 before opening the database, and otherwise writes five of
     * the record's fields as one row. The result is the row id from SQLiteDatabase.insert, which
     * is also -1 when the insert fails; any throwable returns -1 too.
     */
    private long insert(EventRecord record) {
        synchronized (dbHelper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder.timer(new byte[]{}, 53), StringDecoder2.downloader(new byte[]{}, 16) + record.getChannel());
                    return -1;
                } else {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.downloader(new byte[]{}, 132), record.getEventName());
                    values.put(StringDecoder2.downloader(new byte[]{}, 127), record.getAppId());
                    values.put(StringDecoder2.downloader(new byte[]{}, 77), record.getChannel());
                    values.put(StringDecoder2.downloader(new byte[]{}, 187), record.getTimestamp());
                    values.put(StringDecoder2.downloader(new byte[]{}, 251), record.getEventId());

                    long id = db.insert(StringDecoder2.downloader(new byte[]{}, 147), null, values);
                    Logger2.debug(StringDecoder2.downloader(new byte[]{-94, -58, -117, -28, -118, -29, -105, -8, -118, -57, -90, -56, -87, -50, -85, -39}, 227), StringDecoder2.downloader(new byte[]{}, 39) + id);
                    if (Logger2.debugEnabled) {
                        Logger2.debug(StringDecoder.timer(new byte[]{}, 19), StringDecoder.timer(new byte[]{}, 46) + getRecordCount());
                    }

                    return id;
                }
            } catch (Throwable e) {
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 106), StringDecoder.timer(new byte[]{}, 111) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Opens the database at version 1, and onCreate runs a single create statement when the file
     * is new.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_VALUE = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.timer(new byte[]{}, 224), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = StringDecoder2.downloader(new byte[]{}, 225);
            db.execSQL(sql);
        }

        /**
         * Does nothing, so raising DATABASE_VERSION would leave the existing schema as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static entry to the private insert so other classes can store a record through a given
     * instance.
     */
    public static long insertRecord(EventStore eventStore, EventRecord eventRecord) {
        return eventStore.insert(eventRecord);
    }

    /**
     * Returns the store's helper, which is also the object its methods synchronize on.
     */
    public static DatabaseHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * 判断已经缓存的事件是否需要上传
     * @param curTime 当前时间
     * @param eventTime 事件已插入事件
     * @param priority 事件优先级
     */
    public boolean shouldUpload(long curTime, long eventTime, int priority) {
        // Priority 0 or below is always eligible. Priority 1 to 3 must wait at least
        // TrackConfig.getInterval(priority − 1) since the event time. Example: priority 2 reads
        // slot 1; if that gives 30000, an event at 1,000,000 qualifies once curTime reaches
        // 1,030,000. Math.abs means an event time ahead of curTime is also judged by distance.
        if (priority <= 0) {
            return true;
        }
        if (priority < MAX_LEVEL) {
            int interval = TrackConfig.getInterval(priority - 1);
            return Math.abs(curTime - eventTime) >= interval;
        } else {
            return false;
        }
    }
}
