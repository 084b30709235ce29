/*
 * SQLiteOpenHelper at schema version 1 that runs one SQL statement when the database is first
 * created, and does nothing on upgrade.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import protect.runtime.support.strings.decode.StringDecoder;
import protect.runtime.support.strings.decode.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = null;
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_EVENTS = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_TAG = null;

    public DatabaseHelper(Context context) {
        // A null CursorFactory makes SQLite use its default cursors; the version comes from
        // DATABASE_VERSION.
        super(context, StringDecoder.decode(new byte[]{}, 23), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. Because onUpgrade is
        // empty, changing this statement or raising the version alone does not change existing
        // databases.
        db.execSQL(StringDecoder.decode(new byte[]{}, 158));
        Log.d(StringDecoder2.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 155));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
