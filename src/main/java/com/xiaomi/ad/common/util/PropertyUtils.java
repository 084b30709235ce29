/*
 * Reads an Android system property by key through SystemProperties.get.
 */
package com.xiaomi.ad.common.util;

import android.os.SystemProperties;

public final class PropertyUtils {

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
