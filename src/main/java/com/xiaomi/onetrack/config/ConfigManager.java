/*
 * Fetches a cloud-controlled configuration over HTTP, stores it in preferences with a randomized
 * expiry, and serves per-index interval values from it. init submits a ConfigFetchTask to
 * TaskExecutor. refreshConfig fetches only when isConfigExpired says so, and requestConfig fetches
 * unconditionally. fetchConfig sends signed request parameters and passes the response to
 * parseConfig. parseConfig saves the data object, updates endpoint settings, clears intervalCache
 * and sets the next expiry. getIntervalMap lazily rebuilds intervalCache from the stored config
 * and falls back to fixed defaults when it finds no valid entries.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.f.AppContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.support.strings.decode.StringDecoder;
import protect.runtime.support.strings.decode.StringDecoder2;

public class ConfigManager {
    private static final String KEY_CONFIG = StringDecoder.decode(new byte[]{}, 157);
    public static final String KEY_APP = StringDecoder2.decode(new byte[]{}, 3);
    private static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, 44);
    private static final String KEY_REGION = StringDecoder.decode(new byte[]{}, 173);
    private static final String KEY_VERSION = StringDecoder2.decode(new byte[]{}, 33);
    /**
     * 172800000 ms is 48 hours; a stored expiry further ahead than this is treated as invalid and
     * forces a refresh.
     */
    private static final long CACHE_DURATION_MS = 172800000;
    /**
     * Maps index to interval. When empty, the map is either not loaded yet or was cleared after a
     * new config, so getIntervalMap parses it again. ConcurrentHashMap lets threads read and put
     * without outside locking.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();


    /**
     * 拉取云控
     */
    public static void init() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * 配置需要刷新时从云端拉取，否则跳过
     */
    public static void refreshConfig() {
        if (isConfigExpired()) {
            fetchConfig();
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 149),StringDecoder.decode(new byte[]{}, 122));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            // Callers get the live shared map itself, not a copy.
            if (!intervalCache.isEmpty()) return intervalCache;
            String config = PrefsUtil.getCloudConfig();
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                JSONArray array = obj.optJSONArray(StringDecoder.decode(new byte[]{}, 156));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int index = item.optInt(StringDecoder2.decode(new byte[]{}, 42));
                    int interval = item.optInt(StringDecoder2.decode(new byte[]{}, 50));
                    // Entries with a missing or non-positive index or interval are skipped, since
                    // optInt returns 0 for a missing key.
                    if (index > 0 && interval > 0) {
                        intervalCache.put(index, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 200),StringDecoder2.decode(new byte[]{}, 125) + e.toString());
        }
        // Defaults are built fresh and never cached, so the next call tries parsing the stored
        // config again.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }
    /**
     * Unlike refreshConfig, this skips both the network check and the expiry check.
     */
    public static void requestConfig() {
        fetchConfig();
    }

    /**
     * 配置是否需要刷新
     * @return true-需要刷新 false-不需要刷新
     */
    private static boolean isConfigExpired() {
        // 无网络不刷新
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 87));
            // With no network, reporting "not expired" means no request is attempted.
            return false;
        }
        // 本地无缓存，需要刷新
        String config = PrefsUtil.getCloudConfig();
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        // 取出缓存过期时间
        long expiredTs = PrefsUtil.getConfigExpireTime();
        long currentTimeMillis = System.currentTimeMillis();
        // Expired when the time has passed, or when the expiry is more than 48 h ahead.
        // parseConfig never sets an expiry more than 48 h out, so a larger gap means the clock or
        // stored value is inconsistent; e.g. expiry = now + 200,000,000 gives a gap over
        // 172,800,000, so it refreshes.
        return expiredTs < currentTimeMillis || expiredTs - currentTimeMillis > CACHE_DURATION_MS;
    }

    /**
     * 从云端获取云控配置
     */
    private static void fetchConfig() {
        // When CommonUtil.isRestricted returns true for this key, no request is made at all.
        if (CommonUtil.isRestricted(StringDecoder2.decode(new byte[]{}, 171))) {
            return;
        }

        String baseUrl;
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(StringDecoder.decode(new byte[]{}, 144), OaidProvider.getInstance().getOaid(context));
            params.put(StringDecoder2.decode(new byte[]{}, 149), AppContext.getAppVersion());
            params.put(StringDecoder.decode(new byte[]{}, 134), CommonUtil.getRegion());
            params.put(StringDecoder2.decode(new byte[]{}, 109), CommonUtil.isInternational() ? StringDecoder.decode(new byte[]{},  58) : StringDecoder2.decode(new byte[]{},  125));
            params.put(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 249));
            params.put(StringDecoder.decode(new byte[]{}, 156), AppContext.getAppId());
            params.put(StringDecoder.decode(new byte[]{},  77), CommonUtil.getOsVersion());
            params.put(StringDecoder.decode(new byte[]{}, 101), CommonUtil.getModel());
            params.put(StringDecoder.decode(new byte[]{}, 112), AppContext.getPackageName());
            params.put(StringDecoder2.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 73));

            baseUrl = ConfigStore.getInstance().getConfigUrl();
            // Only IOException from the request is caught below; runtime exceptions from the
            // parameter lookups propagate to the caller.
            String resp = HttpUtil.submitSigned(baseUrl, params, true);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 180) + baseUrl + StringDecoder2.decode(new byte[]{}, 227) + resp);
            parseConfig(resp);
        } catch (IOException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 119),StringDecoder2.decode(new byte[]{}, 81) + e.toString());
        }
    }

    /**
     * Fixed fallback: index 1 → 1000, 2 → 15000, 3 → 900000.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defMap = new HashMap<>();
        defMap.put(1, 1000);
        defMap.put(2, 15000);
        defMap.put(3, 900000);
        return defMap;
    }

    /**
     * 解析云控配置
     */
    private static void parseConfig(String config) {
        // An empty or null response leaves the stored config and expiry untouched, so
        // isConfigExpired keeps asking for a refresh.
        if (TextUtils.isEmpty(config)) return;
        try {
            JSONObject jsonObject = new JSONObject(config);
            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 171));
            // A non-zero code also leaves the config and expiry unchanged.
            if (code == 0) {
                String confVersion = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 103));
                JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 236));
                if (data != null) {
                    JSONObject endpoints = data.optJSONObject(StringDecoder.decode(new byte[]{},  79));
                    if (endpoints != null) {
                        ConfigStore.getInstance().update(endpoints);
                    }
                    // Clearing the cache after saving makes the next getIntervalMap call parse the
                    // new config.
                    PrefsUtil.setCloudConfig(data.toString());
                    intervalCache.clear();
                    PrefsUtil.setConfigVersion(confVersion);
                }
                // The expiry is set even when data is absent. It is now + 24 h + a random 0 to 24
                // h, always under the 48 h limit; e.g. nextInt returning 43,200,000 gives now +
                // 129,600,000 ms (36 h), spreading refreshes over time.
                PrefsUtil.setConfigExpireTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // A JSONException after setCloudConfig leaves what was already saved in place.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{},  62) + e.toString());
        }
    }
}
