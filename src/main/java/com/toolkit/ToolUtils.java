/*
 * Small static helpers: a map value as text, empty for a null map or null value, and a millisecond
 * time formatted with a new SimpleDateFormat on each call.
 */
package com.toolkit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Helpers of RequestSigner: a map's value as text, and a time in a date pattern.
 */
public final class ToolUtils {
    public static String getMapValueOrEmpty(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
