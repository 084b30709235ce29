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

    public static boolean fileExists(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new File(str).exists();
        }
        return false;
    }

    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        return writeBytes((str + StringDecoder.timer(new byte[]{}, 161)).getBytes(), file);
    }

    public static String readFile(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            return new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
        }
    }

    public static boolean writeBytes(byte[] bArr, File file) {
        if (bArr == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.timer(new byte[]{}, 129), e);
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            StreamUtils.closeQuietly(fileOutputStream);
        }
    }
}
