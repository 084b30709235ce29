/*
 * Sends analytics events to AnalyticsReporter. post, postSimple and postPair all end in
 * postWithFlag, which copies the parameters, logs the key and tracks the event. record reports
 * progress stages in rising order only, using the shared static reportedLevel and startTimeMillis
 * to drop repeats and to time each stage from the first accepted one. postWithCallback runs an
 * HTTP query on a background executor and hands the response body, or an empty string, to a
 * callback.
 */
package app.cache.stats;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.assets.crypto.AppTimer;
import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.core.util.asset.ThreadHelper;
import app.http.client.ApiClient;
import app.http.client.HttpResult;
import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.StringDecoder2;

/**
 * 数据上报工具类
 */

public final class StatsReporter {

    /**
     * Highest stage accepted by record so far; starting at -1 lets stage 0 be accepted first.
     */
    public static int reportedLevel = -1;

    /**
     * Zero means unset; record sets it once on its first accepted stage and nothing here resets
     * it.
     */
    public static long startTimeMillis;

    public static void post(String key, Map<String, String> params) {
        postWithFlag(key, params, false);
    }

    public static void postSimple(String key) {
        // The key serves as the event name and as the single parameter's key and value.
        postPair(key, key);
    }

    public static void postPair(String key, String value) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        post(key, map);
    }

    /**
     * 上报进度阶段，只上报比之前更高的阶段
     */
    public static void record(int level) {
        // Repeated or lower stages are dropped, so after record(2), both record(1) and record(2)
        // return here.
        if (level <= reportedLevel) {
            return;
        }

        reportedLevel = level;

        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }

        // Only stages 1, 2 and 3 get a label; any other accepted level still raises reportedLevel
        // but posts nothing.
        String levelLabel = "";
        if (reportedLevel == 1) {
            levelLabel = StringDecoder2.decode(new byte[]{}, 19);
        } else if (reportedLevel == 2) {
            levelLabel = StringDecoder2.decode(new byte[]{}, 7);
        } else if (reportedLevel == 3) {
            levelLabel = StringDecoder.decode(new byte[]{}, 138);
        }

        if (levelLabel.length() > 0) {
            Map<String, String> map = new ArrayMap<>(1);
            map.put(StringDecoder.decode(new byte[]{}, 121), Build.CPU_ABI);
            // 耗时按 100 毫秒取整，最多 10 分钟，时钟回拨时为 -1
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            // For example, 1234 ms becomes 1200, 700000 ms is capped at 600000, and a negative
            // difference becomes -1.
            if (elapsed > 600 * 1000) {
                elapsed = 600 * 1000;
            } else if (elapsed < 0) {
                elapsed = -1;
            } else {
                elapsed = (elapsed / 100) * 100;
            }
            map.put(StringDecoder.decode(new byte[]{}, 69), "" + elapsed);
            // For one specific label, an extra event with the same parameters is posted before the
            // label's own event.
            if (levelLabel.equals(StringDecoder.decode(new byte[]{}, 15))) {
                post(StringDecoder2.decode(new byte[]{}, 33), map);
            }
            post(levelLabel, map);

            // 只上报一次，标记保存在本地存储中
            if (TextUtils.equals(levelLabel, StringDecoder2.decode(new byte[]{}, 238))
                    && PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 84), 0) == 0) {
                // The stored flag is written before the post, so a failing post is not retried on
                // a later call.
                Map<String, String> launchParams = new HashMap<>();
                launchParams.put(StringDecoder.decode(new byte[]{}, 38), "" + AppTimer.getInstance().millisSinceFirstLaunch());
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 209), 1);
                post(StringDecoder2.decode(new byte[]{}, 84), launchParams);
            }
        }
    }

    public static void postWithFlag(String key, Map<String, String> defaultParams, boolean doublePost) {
        // 统计参数
        Map<String, String> params = new HashMap<>();
        if (defaultParams != null) {
            for (String k : defaultParams.keySet()) {
                params.put(k, defaultParams.get(k));
            }
        }

        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 45) + key);
        AnalyticsReporter.trackEventWithParams(key, params);
    }

    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    public interface Callback {
        void onResult(String result);
    }

    public static void postWithCallback(final String url, final Callback callback) {
        String msg = StringDecoder2.decode(new byte[]{}, 179) + url;
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 56), msg);

        // The query and the callback run on the executor's thread, not the caller's.
        ThreadHelper.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiClient client = new ApiClient();
                HttpResult result = client.query(url, "");
                // Any status other than 200 counts as failure, and the callback then receives an
                // empty string; a null callback is skipped in both branches.
                if (result.getStatusCode() == 200) {
                    String msg = StringDecoder.decode(new byte[]{}, 38) + result.getBody();
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 56), msg);
                    if (callback != null) {
                        callback.onResult(result.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 1));
                }

            }
        });
    }
}
