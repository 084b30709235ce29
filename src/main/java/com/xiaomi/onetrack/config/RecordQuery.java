/*
 * Callable that looks up one configuration row by key and turns it into an EventRecord. It queries
 * through the ConfigManager2 database helper, reads only the first matching row, and closes the
 * cursor on every path before returning. The result is null when no row matches or reading fails,
 * so whoever reads the Future must check for null.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class RecordQuery implements Callable {

    public final ConfigManager2 manager;
    public final String key;

    public RecordQuery(ConfigManager2 manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    /**
     * Returns the record for the first row matching key, or null; ordinary exceptions are logged
     * and become null, while other Throwables are rethrown after the cursor is closed.
     */
    public EventRecord queryRecord() throws Exception {
        Cursor cursor = null;

        EventRecord configRecord = null;
        boolean failed = false;

        try {
            try {
                String selection = StringDecoder2.downloader(new byte[]{}, 235);
                cursor = ConfigManager2.getDbHelper(this.manager).getWritableDatabase()
                        .query(StringDecoder2.downloader(new byte[]{}, 41), null, selection, new String[]{this.key}, null, null, null);
                int keyIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 161));
                int extraIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 158));
                int valueIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 24));
                int expireIndex = cursor.getColumnIndex(StringDecoder2.downloader(new byte[]{}, 214));

                // Only the first row is used; with no match, configRecord stays null and the
                // method returns null after closing the cursor.
                if (cursor.moveToNext()) {
                    configRecord = new EventRecord();
                    configRecord.name = cursor.getString(keyIndex);
                    String extraJson = cursor.getString(extraIndex);
                    // A null or empty extra column leaves config null, so getSampleRate receives
                    // null; malformed JSON throws and the whole query yields null.
                    if (!TextUtils.isEmpty(extraJson)) {
                        configRecord.config = new JSONObject(extraJson);
                    }
                    configRecord.sampleRate = ConfigManager2.getSampleRate(configRecord.config);
                    configRecord.value = cursor.getString(valueIndex);
                    configRecord.expireTime = cursor.getLong(expireIndex);
                }
            } catch (Exception e) {
                Logger2.log(StringDecoder2.downloader(new byte[]{}, 135), e.getMessage());
                // Marks the result as null; the cursor is still closed below.
                failed = true;
            }
        } catch (Throwable t) {
            // Reached only for Throwables the inner catch does not take, such as Errors; the
            // cursor is closed before rethrowing.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.log(StringDecoder2.downloader(new byte[]{}, 162), StringDecoder.timer(new byte[]{}, 28));
                }
            }
            throw t;
        }

        if (failed) {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.log(StringDecoder.timer(new byte[]{}, 3), StringDecoder2.downloader(new byte[]{}, 125));
                }
            }
            return null;
        }

        if (configRecord != null) {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.log(StringDecoder2.downloader(new byte[]{}, 97), StringDecoder2.downloader(new byte[]{}, 21));
                }
            }
            return configRecord;
        }

        if (null == cursor) {
            return null;
        }
        try {
            cursor.close();
        } catch (Exception closeError) {
            Logger2.log(StringDecoder2.downloader(new byte[]{}, 185), StringDecoder2.downloader(new byte[]{}, 158));
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        // Delegates to queryRecord so the lookup can be submitted to an executor; the Future's
        // value is an EventRecord or null.
        return this.queryRecord();
    }
}
