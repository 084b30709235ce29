/*
 * Caches configuration records from SQLite, keyed by name, and answers typed lookups against them
 * through one shared instance. Writes go through saveConfigs, which inserts or updates each record
 * in a single transaction and marks its name dirty. Reads go through getConfig or getItem, which
 * call fetchConfig when a name is not cached or is dirty. fetchConfig runs a RecordQuery on
 * ThreadWorker and waits up to five seconds for it. configCache and dirtyFlags are concurrent maps
 * shared by calling threads and the worker, and the typed getters fall back to a caller default on
 * any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.cache.ThreadWorker;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import textguard.runtime.internal.codec.decoder.StringDecoder;
import textguard.runtime.internal.codec.decoder.StringDecoder2;

public class ConfigManager2{
    private static final String LOG_TAG = null;
    /**
     * Used as the fallback and upper bound in clampSampleRate, and also as the value getExpireTime
     * returns when it cannot resolve anything.
     */
    private static final int DEFAULT_RATE = 100;
    /**
     * Holds the last record loaded per name; entries are replaced only by fetchConfig and never
     * removed in this class.
     */
    private ConcurrentHashMap<String, EventRecord> configCache;
    /**
     * A true entry means the database row changed after it was cached, so the next getConfig or
     * getItem reloads it. A missing entry is treated the same as false.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags;
    /**
     * Created once in the constructor and exposed to helper tasks through getDbHelper.
     */
    private DatabaseHelper dbHelper;

    /**
     * 获取自身实例。
     */
    public static ConfigManager2 getInstance() {
        // The instance is built when InstanceHolder is first loaded, which happens on the first
        // call to this method.
        return InstanceHolder.getInstance();
    }

    /**
     * AppContext.getContext() is read at construction time, so the holder's first use fixes which
     * context the DatabaseHelper gets.
     */
    private ConfigManager2() {
        this.configCache = new ConcurrentHashMap<>();
        this.dirtyFlags = new ConcurrentHashMap<>();
        dbHelper = new DatabaseHelper(AppContext.getContext());
    }

    /**
     * Static bridge to the private clampSampleRate, so code outside the class can apply the same
     * 0..100 rule.
     */
    public static int getSampleRate(JSONObject config) {
        return clampSampleRate(config);
    }

    /**
     * Static accessor that lets helper tasks such as RecordQuery or DeleteTask reach the private
     * helper.
     */
    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * The raw list passes through unchecked. A non-EventRecord element fails the cast inside
     * saveConfigs' try block, which rolls back the whole batch.
     */
    public static void callSaveConfigs(ConfigManager2 manager, ArrayList list) {
        manager.saveConfigs(list);
    }

    /**
     *  使用异步线程批量缓存。
     */
    public void saveConfigsAsync(ArrayList<EventRecord> configs) {
        // Returns at once; the write and its dirty flags take effect later on the worker thread,
        // so an immediate read may still see the old cached record.
        ThreadWorker.post(new BatchInsertTask(this, configs));
    }

    /**
     * 在后台线程执行任务并等待其完成。
     */
    public void deleteConfigSync(String tableName) {
        DeleteTask task = new DeleteTask(this, tableName);
        // Wrapping the Runnable with a null result gives the caller something to block on, because
        // get() returns only after DeleteTask.run finishes.
        FutureTask<Object> futureTask = new FutureTask(task, null);
        ThreadWorker.post(futureTask);

        try {
            // Waits with no timeout. Failures, including interruption and exceptions thrown by the
            // task, are printed and swallowed, so callers cannot tell success from failure.
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs as one transaction. If any record throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back every record in the batch. Dirty flags already set stay true,
     * which only forces an extra reload.
     */
    private void saveConfigs(ArrayList<EventRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();  // 开启事务

            // The same where clause is used for both the count and the update, with the record's
            // name as its only bound argument.
            String whereClause = StringDecoder.decode(new byte[]{}, 72);

            for (EventRecord config : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 97), config.name);
                values.put(StringDecoder2.decode(new byte[]{}, 75), Long.valueOf(config.expireTime));
                // Null config or value fields are left out of ContentValues, so an update keeps
                // those columns as they were.
                if (null != config.config)
                    values.put(StringDecoder.decode(new byte[]{}, 24), config.config.toString());
                if (null != config.value)
                    values.put(StringDecoder2.decode(new byte[]{}, 80), config.value);

                // Acts as an upsert: if at least one row matches the name it is updated, otherwise
                // a new row is inserted.
                if (DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 139), whereClause, new String[]{config.name}) > 0) {
                    int id = db.update(StringDecoder.decode(new byte[]{}, 41), values, whereClause, new String[]{config.name});
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 122) + id);
                } else {
                    long rowId = db.insert(StringDecoder2.decode(new byte[]{}, 171), null, values);
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 112) + rowId);
                }

                // Marks the name stale so the next read reloads it from the database instead of
                // serving the cached copy.
                dirtyFlags.put(config.name, true);
            }

            db.setTransactionSuccessful();  // 设置事务成功
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 104), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();  // 结束事务
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 137) + e);
                }
            }
        }
    }

    /**
     * Returns the first object in the cached config's array whose sub-key field equals subKey, or
     * null. Empty keys, no match, or any JSON error (such as a non-object array element) all yield
     * null.
     */
    private JSONObject getItem(String mainKey, String subKey) {
        // Validate input parameters
        if (TextUtils.isEmpty(mainKey) || TextUtils.isEmpty(subKey)) {
            return null;
        }

        JSONObject item = null;
        try {
            // Load config if necessary
            if (configCache.get(mainKey) == null ||
                    (dirtyFlags.containsKey(mainKey) && dirtyFlags.get(mainKey))) {
                fetchConfig(mainKey);
            }

            EventRecord config = configCache.get(mainKey);
            if (config != null && config.config != null) {
                JSONArray array = config.config.optJSONArray(StringDecoder.decode(new byte[]{}, 173));
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        item = array.getJSONObject(i);
                        if (TextUtils.equals(subKey, item.optString(StringDecoder2.decode(new byte[]{}, 73)))) {
                            if (Logger2.debugEnabled) {
                                String str = StringDecoder.decode(new byte[]{}, 185) + (item != null ? item.toString() : "");
                                Logger2.debug(StringDecoder2.decode(new byte[]{}, 91), str);
                            }
                            // Returns on the first match only; later entries with the same sub key
                            // are never seen.
                            return item;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 52) + e.toString());
        }
        return null;
    }

    /**
     * Returns 0 both when the record or its config is missing and when the field is absent,
     * because optInt defaults to 0.
     */
    public int getConfigInt(String tableName) {
        EventRecord record = getConfig(tableName);
        if (null != record && record.config != null) {
            return record.config.optInt(StringDecoder2.decode(new byte[]{}, 203));
        }
        return 0;
    }

    /**
     * Returns the cached record, possibly stale if a reload timed out or failed; returns null for
     * an empty name or a name that was never loaded.
     */
    public EventRecord getConfig(String tableName) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 16) + tableName);
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 223) + dirtyFlags + StringDecoder.decode(new byte[]{}, 51) + String.valueOf(configCache.get(tableName)));
        try {
            if (configCache.get(tableName) == null || (dirtyFlags.containsKey(tableName) && dirtyFlags.get(tableName))) {
                fetchConfig(tableName);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 79) + e.getMessage());
        }

        return this.configCache.get(tableName);
    }

    public boolean getBooleanConfig(String tableName, String key, String tableKey, boolean defaultValue) {
        try {
            JSONObject item = getItem(tableName, key);
            if (item == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 71));
                return defaultValue;
            } else {
                // getBoolean throws when tableKey is missing or not boolean-like; the catch below
                // then returns defaultValue.
                return item.getBoolean(tableKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 13) + e.toString());
            return defaultValue;
        }
    }

    /**
     * May return null when the record exists but its value column was never set. An empty string
     * is returned only when there is no record.
     */
    public String getConfigString(String tableName) {
        EventRecord record = getConfig(tableName);
        if (null != record) {
            return record.value;
        }
        return "";
    }

    public String getConfigText(String tableName) {
        EventRecord record = getConfig(tableName);
        if (null != record && record.config != null) {
            return record.config.optString(StringDecoder.decode(new byte[]{}, 165));
        }
        return "";
    }

    /**
     * Same lookup pattern as the other typed getters: a missing item or a missing or mistyped
     * field returns defaultValue. getString converts non-string values to their text form.
     */
    public String getStringConfig(String tableName, String key, String tableKey, String defaultValue) {
        try {
            JSONObject item = getItem(tableName, key);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 145));
                return defaultValue;
            } else {
                return item.getString(tableKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 175) + e.toString());
            return defaultValue;
        }
    }

    public int getIntConfig(String tableName, String key, String tableKey, int defaultValue) {
        try {
            JSONObject item = getItem(tableName, key);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 122));
                return defaultValue;
            } else {
                return item.getInt(tableKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 250) + e.toString());
            return defaultValue;
        }
    }

    public long getLongConfig(String tableName, String key, String tableKey, long defaultValue) {
        try {
            JSONObject item = getItem(tableName, key);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 55));
                return defaultValue;
            } else {
                return item.getLong(tableKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 109) + e.toString());
            return defaultValue;
        }
    }

    public double getDoubleConfig(String tableName, String key, String tableKey, double defaultValue) {
        try {
            JSONObject item = getItem(tableName, key);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 36));
                return defaultValue;
            } else {
                return item.getDouble(tableKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 191) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Only a missing record triggers a fetch here; a dirty one is reloaded inside getIntConfig
     * through getItem.
     */
    public long getExpireTime(String tableName, String expireKey) {
        if (TextUtils.isEmpty(tableName)) {
            return DEFAULT_RATE;
        }
        try {
            if (configCache.get(tableName) == null) {
                fetchConfig(tableName);
            }

            if (configCache.get(tableName) != null) {
                // Example: if the item is missing or has no such field, getIntConfig returns -1,
                // and the record's sampleRate is returned instead. A stored value of 7 is returned
                // as 7.
                int expireTime = getIntConfig(tableName, expireKey, StringDecoder2.decode(new byte[]{}, 140), -1);
                if (expireTime == -1) {
                    EventRecord eventConfig = configCache.get(tableName);
                    if (eventConfig != null) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 190) + eventConfig.sampleRate);
                        return eventConfig.sampleRate;
                    }
                }

                Logger2.debug(StringDecoder.decode(new byte[]{84, 121, 66, 79, 75, 69, 69, 109, 89, 103, 66, 78, 76, 69, 73, 106, 82, 67, 70, 84, 10}, 12), StringDecoder2.decode(new byte[]{}, 200) + expireTime);
                return expireTime;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 221) + e.toString());
        }
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 216));
        // Reached when the record still cannot be loaded or an exception occurs, e.g. an empty
        // database for this name gives 100.
        return DEFAULT_RATE;
    }

    /**
     * Blocks the caller for up to five seconds. On timeout or error the cache is left untouched. A
     * null result also leaves the dirty flag as it was, so the next read tries again.
     */
    public void fetchConfig(String mainKey) {
        RecordQuery task = new RecordQuery(this, mainKey);
        FutureTask futureTask = new FutureTask<>(task);
        ThreadWorker.post(futureTask);
        try {
            EventRecord record = (EventRecord) futureTask.get(5, TimeUnit.SECONDS);
            if (null != record) {
                configCache.put(mainKey, record);
                // The flag is cleared only after the fresh record is stored, so a concurrent
                // reader sees either the old state with the flag still true or the new record.
                dirtyFlags.put(mainKey, false);

                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 209) + mainKey + StringDecoder2.decode(new byte[]{}, 183) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 77) + e.toString());
        }
    }

    /**
     * Returns the flag's value rather than whether it exists: a present key holding false, or a
     * missing key, both give false.
     */
    public boolean hasBooleanValue(String tableName, String key) {
        try{
            EventRecord record = getConfig(tableName);
            if (null != record) {
                if (null != record.config && record.config.has(key)) {
                    return record.config.optBoolean(key);
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 11) + e.toString());
        }

        return false;
    }

    /**
     * Example: 40 stays 40, while 150 or -5 becomes 100, and a missing field also gives 100
     * through the optInt default.
     */
    private static int clampSampleRate(JSONObject eventConfig) {
        try {
            // Read the value and keep it within 0..DEFAULT_RATE
            int rate = eventConfig.optInt(StringDecoder2.decode(new byte[]{}, 136), DEFAULT_RATE);
            if (rate < 0 || rate > DEFAULT_RATE) {
                rate = DEFAULT_RATE;
            }
            return rate;
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 152) + e.getMessage());
            return DEFAULT_RATE;
        }
    }

    // 定义静态内部类，由JVM保证本类一次加载，保证单例
    public static class InstanceHolder {
        // 私有的类属性
        private final static ConfigManager2 INSTANCE = new ConfigManager2();

        // 私有的构造函数
        private InstanceHolder() {
        }

        /**
         * Class loading of InstanceHolder runs once per class loader, so every caller gets the
         * same ConfigManager2 without locking.
         */
        public static ConfigManager2 getInstance() {
            // 返回实例
            return INSTANCE;
        }
    }

}
