// Stand-in for the Kuaishou channel SDK (com.kwai.monitor.payload), which is not served: it reads the channel from the APK at the
// context's ApplicationInfo.sourceDir, as the payload of the APK Signing Block: the value (UTF-8) of its first ID-value pair that is
// not one of Android's own (signature schemes, padding, stamp, dependency info); "" when there is none.
package com.kwai.monitor.payload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class TurboHelper {
    private static final List<Integer> ANDROID_IDS = Arrays.asList(0x7109871a, 0xf05368c0, 0x1b93ad61, 0x42726577, 0x6dff800d, 0x2b09189e, 0x504b4453);
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return "";
        }
        try (RandomAccessFile apk = new RandomAccessFile(info.sourceDir, "r")) {
            // End of central directory record (22 bytes + comment), searched from the end of the file.
            long eocd = -1;
            for (long p = apk.length() - 22; p >= Math.max(0, apk.length() - 22 - 0xffff); p--) {
                apk.seek(p);
                if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                    eocd = p;
                    break;
                }
            }
            if (eocd < 0) {
                return "";
            }
            apk.seek(eocd + 16);
            long centralDir = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
            if (centralDir < 24) {
                return "";
            }
            // The block ends with its size (8 bytes) and the magic (16 bytes) just before the central directory.
            byte[] footer = new byte[24];
            apk.seek(centralDir - 24);
            apk.readFully(footer);
            if (!Arrays.equals(Arrays.copyOfRange(footer, 8, 24), MAGIC)) {
                return "";
            }
            long blockSize = ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
            long start = centralDir - blockSize - 8;
            if (blockSize < 24 || start < 0) {
                return "";
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            apk.seek(start + 8);
            apk.readFully(pairs);
            ByteBuffer buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (buf.remaining() >= 12) {
                long len = buf.getLong();
                int id = buf.getInt();
                if (len < 4 || len - 4 > buf.remaining()) {
                    return "";
                }
                byte[] value = new byte[(int) (len - 4)];
                buf.get(value);
                if (!ANDROID_IDS.contains(id)) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
