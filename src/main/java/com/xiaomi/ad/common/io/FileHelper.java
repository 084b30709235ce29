/*
 * Small file helpers: an existence check, reading a whole file into a String, and writing a String
 * or bytes to a file. Failures come back as false or null instead of being thrown.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringguard.core.runtime.codec.impl.StringDecoder;

public final class FileHelper {
    public static final String TAG = StringDecoder.timer(new byte[]{}, 45);

    public static boolean fileExists(String path) {
        // A null or empty path gives false without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public static boolean writeString(String text, File file) {
        if (text == null) {
            return false;
        }
        // Appends a decoded suffix to the text and encodes it with the platform default charset
        // before delegating to writeBytes.
        return writeBytes((text + StringDecoder.timer(new byte[]{}, 161)).getBytes(), file);
    }

    public static String readFile(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call, so the result
            // depends on the stream returning the whole file in one read.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both paths; closeQuietly ignores null, which covers a stream that failed to
            // open.
            StreamUtils.closeQuietly(fileInputStream);
        }
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without an append flag truncates any existing content first.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.timer(new byte[]{}, 129), e);
            // Deletes the partly written file so a failed write does not leave truncated content
            // behind.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            StreamUtils.closeQuietly(fileOutputStream);
        }
    }
}
