/*
 * Works out an install channel string once and caches it on a shared instance. loadChannel asks
 * HumeSDK first, then TurboHelper, then a channel read from the installed APK file, stopping at
 * the first non-empty answer. Each source caps the length, and a "name_123" value whose second
 * part is numeric is cut to "name". rawChannel keeps the uncut value from whichever source last
 * set it, so getRawChannel runs loadChannel first when nothing is cached.
 */
package app.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.apk.channel.reader.ApkChannelReader;
import app.assets.crypto.Logger2;
import app.ui.util.task.cache.Singleton;

/**
 * Resolves the install channel, trying the CSJ, Kuaishou and APK file sources in turn.
 */
public class ChannelReader extends Singleton {
    /**
     * Cached result of loadChannel; null means not loaded yet, while an empty string means every
     * source failed, and the sources are then not asked again.
     */
    public String channel = null;

    /**
     * Channel before the numeric suffix is cut, written as a side effect by whichever reader
     * accepted a value.
     */
    public String rawChannel = null;

    /**
     * Returns the installed APK path, or null when there is no ApplicationInfo or reading it
     * throws.
     */
    public static String getApkPath(Context context) {
        String apkPath = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            apkPath = info.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return apkPath;
    }

    public static ChannelReader instance() {
        return (ChannelReader) getInstance(ChannelReader.class);
    }

    public final String getKuaishouChannel(Context context) {
        String channel = "";
        if (context == null) {
            return channel;
        }

        try {
            channel = TurboHelper.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() > 0) {
                // Values over 30 characters are replaced by a marker, and rawChannel is left
                // untouched.
                if (channel.length() > 30) {
                    channel = "error_kuaishou";
                } else {
                    rawChannel = channel;
                    // Drop a numeric suffix such as "name_123"
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        // Only exactly two parts qualify: "store_42" becomes "store", while
                        // "a_b_1" or "store_x" (parseInt fails) stay unchanged.
                        if (2 == split.length) {
                            try {
                                Integer.parseInt(split[1]);
                                channel = channel.split("_")[0];
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    public final String getCsjChannel(Context context) {
        String channel = "";
        if (context == null) {
            return channel;
        }

        try {
            channel = HumeSDK.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }

            // Same length and suffix rules as getKuaishouChannel, with its own overflow marker and
            // a silent parse failure.
            if (channel.length() > 0) {
                if (channel.length() > 30) {
                    channel = "error_csj";
                } else {
                    rawChannel = channel;
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        if (2 == split.length) {
                            try {
                                Integer.parseInt(split[1]);
                                channel = channel.split("_")[0];
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return channel;
    }

    public String loadChannel(Context context) {
        // Sources are queried only while nothing is cached; the first non-empty result wins and
        // later sources are skipped.
        if (channel == null) {
            channel = getCsjChannel(context);
            Logger2.logEvent("", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getKuaishouChannel(context);
            }
            Logger2.logEvent("", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getApkChannel(context);
            }
            Logger2.logEvent("", "gdt_channel: " + channel);
            // A source returning the literal text "null" counts as no channel.
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        Logger2.logEvent("", "channel: " + channel);
        return channel;
    }

    public final String getApkChannel(Context context) {
        String apkPath = getApkPath(context);
        if (apkPath != null) {
            return readFromFile(new File(apkPath));
        }
        return "";
    }

    public final String readFromFile(File file) {
        String channel;
        try {
            // If the primary read throws, "" is returned without trying the fallback; the fallback
            // runs only when the primary returns null.
            channel = ApkChannelReader.readChannel(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        try {
            if (channel == null) {
                channel = ApkChannelReader.readChannelFallback(file);
            }
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            // APK channels are capped lower than the SDK ones: ten characters or more count as no
            // channel.
            if (channel.length() >= 10) {
                return "";
            }

            rawChannel = channel;
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                if (2 == split.length) {
                    try {
                        Integer.parseInt(split[1]);
                        return channel.split("_")[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            return channel;
        } catch (Throwable e) {
            e.printStackTrace();
            // A later failure returns whatever channel value was reached, possibly not shortened.
            return channel;
        }
    }

    public String getRawChannel(Context context) {
        // rawChannel is filled only as a side effect of the readers, so the channel is loaded
        // first; if none set it, it becomes "" so this branch does not run again.
        if (rawChannel == null) {
            loadChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }
}
