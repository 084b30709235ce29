// Stand-in for the Hume channel SDK (com.bytedance.applog.convert.hume.readapk), which is not served: it reads the channel from the
// APK at the context's ApplicationInfo.sourceDir, as the ZIP archive comment; null when there is none.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return null;
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
