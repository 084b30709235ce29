/*
 * Reads and writes string values by key in one private SharedPreferences file, opened by name when
 * constructed.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; later reads see the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
