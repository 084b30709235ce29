/*
 * Static gates and timing for uploads: canUpload needs two non-empty remote tokens and no
 * restriction, checkPolicy needs a network connection, getInterval picks a wait by level, and a
 * synchronized flag records whether tracking is disabled.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class TrackConfig {
    private static String TAG = StringDecoder.timer(new byte[]{}, 157);
    private static volatile boolean enabled = true;
    private static volatile boolean disabled = false;

    public static boolean canUpload() {
        try {
            String[] tokens = RemoteConfig.getInstance().getTokens();
            // Both of the first two tokens must be non-empty; a null or shorter array throws and
            // is caught, giving false.
            boolean hasInfo = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            // This local shadows the static disabled field, so the flag set by setDisabled plays
            // no part here.
            boolean disabled = CommonUtil.isRestricted(TAG);
            return hasInfo && !disabled;
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder2.downloader(new byte[]{}, 148), e);
        }
        return false;
    }

    public static synchronized boolean isDisabled() {
        return disabled;
    }

    public static boolean checkPolicy() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getInterval(int level) {
        if (Logger2.debugMode) {
            Logger2.log(TAG, StringDecoder2.downloader(new byte[]{}, 47));
            return 0;
        }
        int interval = 60000;
        try {
            // Level n reads map key n+1, so level 0 reads key 1; if the lookup throws, the 60000
            // default stays.
            interval = ConfigManager.getIntervalMap().get(level + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger2.log(TAG, StringDecoder2.downloader(new byte[]{}, 66) + interval);
        return interval;
    }

    public static synchronized void setDisabled(boolean disabled) {
        TrackConfig.disabled = disabled;
    }

}
