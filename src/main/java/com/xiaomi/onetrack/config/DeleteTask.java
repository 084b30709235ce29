/*
 * Runnable that deletes rows matching a package name from a table in ConfigManager2's database,
 * opened through its helper. The name is bound through whereArgs instead of being concatenated
 * into the SQL. Any exception is caught and its stack trace printed, so failures never reach the
 * thread running the task.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import protect.runtime.support.strings.decode.StringDecoder;

public class DeleteTask implements Runnable {
    public final ConfigManager2 dbManager;
    public final String packageName;

    public DeleteTask(ConfigManager2 dbManager, String packageName) {
        this.dbManager = dbManager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase database = ConfigManager2.getDbHelper(dbManager).getWritableDatabase();
            String WHERE_CLAUSE = StringDecoder.decode(new byte[]{}, 115);
            String[] whereArgs = {packageName};
            database.delete(StringDecoder.decode(new byte[]{}, 227), WHERE_CLAUSE, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
