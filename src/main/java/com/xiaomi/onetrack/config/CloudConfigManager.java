/*
 * Fetches per-app configuration from a remote endpoint and stores the results through
 * ConfigManager2. request builds a map of device and app fields plus a JSON payload of each
 * requested id with its cached config string, then posts it with HttpUtil.submitSigned. It passes
 * the reply to parseResponse, which on a zero result code gives each requested id a 30-minute
 * in-memory expiry. processItems then sends each keyed item to one of three save paths, all
 * sharing one refresh time between one and two days ahead. Ids the reply leaves out are saved as
 * bare records. A static AtomicBoolean lets only one request run at a time, and overlapping calls
 * are dropped rather than queued.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.StringDecoder2;

/**
 * All members are static, so the maps, the handler and the sync flag are shared by every caller in
 * the process.
 */
public class CloudConfigManager {
    private static final String KEY_UNUSED = StringDecoder.timer(new byte[]{}, 182);
    public static final String KEY_DATA = StringDecoder.timer(new byte[]{}, 242);
    public static final String KEY_NAME = StringDecoder.timer(new byte[]{}, 89);
    public static final String KEY_PKG = StringDecoder2.downloader(new byte[]{}, 46);
    public static final String KEY_FLAG = StringDecoder2.downloader(new byte[]{}, 33);
    public static final String KEY_TIMESTAMP = StringDecoder2.downloader(new byte[]{}, 153);
    public static final String KEY_SIGN = StringDecoder.timer(new byte[]{}, 71);
    public static final String KEY_STATUS = StringDecoder.timer(new byte[]{}, 255);
    private static final String KEY_LIST = StringDecoder.timer(new byte[]{}, 172);
    private static final String KEY_STATE = StringDecoder2.downloader(new byte[]{}, 96);
    private static final String KEY_CODE = StringDecoder2.downloader(new byte[]{}, 133);
    public static final String LOG_TAG = StringDecoder2.downloader(new byte[]{}, 205);
    private static final String KEY_UID = StringDecoder2.downloader(new byte[]{}, 1);
    private static final String KEY_ID = StringDecoder2.downloader(new byte[]{}, 177);
    private static final String KEY_HASH = StringDecoder.timer(new byte[]{}, 96);
    private static final String KEY_SOURCE = StringDecoder2.downloader(new byte[]{}, 57);
    /**
     * 1,800,000 ms is 30 minutes; markExpiry sets expiries this far ahead and isExpired rejects
     * any further ahead.
     */
    private static final long CACHE_WINDOW_MS = 1800000;
    /**
     * 172,800,000 ms is 48 hours; isConfigStale treats a stored expiry more than this far in the
     * future as stale.
     */
    private static final long TWO_DAYS_MS = 172800000;
    /**
     * Set by compareAndSet at the start of request and cleared in its finally block, so a second
     * concurrent request returns at once instead of waiting.
     */
    private static AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Maps an app id to an absolute expiry in epoch millis; it is written only after a reply with
     * result code zero and lives in memory only.
     */
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();


    /**
     * Bound to the main looper when the class loads, so handleMessage runs on the main thread
     * whichever thread sends the message.
     */
    private static CloudConfigManager.SyncHandler handler = new CloudConfigManager.SyncHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> enabledMap = new ConcurrentHashMap<>();

    private static final int MAX_PRIORITY = 100;
    private static final int FLAG_NONE = 0;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_ALPHA = 1;
    private static final int TYPE_BETA = 2;

    public static class SyncHandler extends Handler {
        private SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 251), StringDecoder.timer(new byte[]{}, 102) + msg.what);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException here, which the catch below
                        // logs instead of crashing the main thread.
                        String response = (String) msg.obj;
                        Logger2.debug(StringDecoder2.downloader(new byte[]{}, 92), StringDecoder2.downloader(new byte[]{}, 207) + response);
                        TaskExecutor.execute(new DelayedRequestTask(this, response));
                    } catch (Exception e) {
                        Logger2.error(StringDecoder2.downloader(new byte[]{}, 93), StringDecoder.timer(new byte[]{}, 159) + e.getMessage());
                    }
                } else {
                    Logger2.debug(StringDecoder.timer(new byte[]{}, 201), StringDecoder2.downloader(new byte[]{}, 253));
                }
            }
        }

    }

    public static ConcurrentHashMap<String, Boolean> getEnabledMap() {
        return enabledMap;
    }

    public static SyncHandler getHandler() {
        return handler;
    }

    /**
     * Uses only the in-memory window in expireTimes, not the expiry of the stored record that
     * isConfigStale checks.
     */
    public static boolean checkCacheExpired(String appId) {
        return isExpired(appId);
    }

    /**
     * Returns false when offline so no request is attempted, true when ConfigManager2 holds no
     * record for the id, and otherwise decides from the stored expiry.
     */
    private static boolean isConfigStale(String appId) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 79), StringDecoder2.downloader(new byte[]{}, 205));
            return false;
        }

        EventRecord event = ConfigManager2.getInstance().getConfig(appId);
        if (event == null) {
            return true;
        }

        long expire = event.expireTime;
        // Stale if the expiry has passed or lies too far ahead; for example an expiry three days
        // out gives 259,200,000 > 172,800,000, so it is refreshed.
        return (expire < System.currentTimeMillis()) || ((expire - System.currentTimeMillis()) > TWO_DAYS_MS);
    }

    /**
     * True when no expiry is recorded, when it has passed, or when it is more than 30 minutes
     * ahead; ten minutes after markExpiry the gap is 1,200,000, so not expired, and after 31
     * minutes it is negative, so expired.
     */
    private static boolean isExpired(String appId) {
        Long expire = expireTimes.get(appId);
        return (expire == null || (expire - System.currentTimeMillis() < 0)
                || (expire - System.currentTimeMillis() > CACHE_WINDOW_MS));
    }

    /**
     * Requests the ids without any staleness check; reconcile may remove entries from the list
     * passed in, so callers should not reuse it.
     */
    public static void upload(List<String> uploadList) {
        request(uploadList);
    }

    /**
     * A single stale id is wrapped in a fresh list, so the later removeAll in reconcile cannot
     * touch caller data.
     */
    public static void requestConfigIfStale(String appId) {
        if (isConfigStale(appId)) {
            List<String> list = new ArrayList<>();
            list.add(appId);
            request(list);
        } else {
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 210), StringDecoder2.downloader(new byte[]{}, 164));
        }

    }

    /**
     * Builds one object per id holding the id and ConfigManager2's cached config string for it;
     * for ["a","b"] the result is a two-element array. An exception stops the loop, and the
     * objects already built are still returned.
     */
    private static String buildPayload(List<String> list) {
        JSONArray arr = new JSONArray();
        try {
            for (int i = 0; i < list.size(); ++i) {
                JSONObject obj = new JSONObject();
                String id = list.get(i);
                obj.put(StringDecoder2.downloader(new byte[]{}, 128), id);
                obj.put(StringDecoder2.downloader(new byte[]{}, 142), ConfigManager2.getInstance().getConfigString(id));
                arr.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr.toString();
    }

    /**
     * Runs a SyncTask for the reply on TaskExecutor rather than on the caller's thread.
     */
    public static void enqueueSync(String response) {
        TaskExecutor.execute(new SyncTask(response));
    }

    /**
     * Null or empty text is ignored, and a nonzero code leaves expireTimes untouched, so isExpired
     * keeps reporting true. optInt returns 0 when the field is absent, so a reply without it takes
     * the success path.
     */
    public static void parseResponse(String json, List<String> list) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                int code = root.optInt(StringDecoder.timer(new byte[]{}, 216));
                if (code == 0) {
                    // Expiry is marked before items are parsed; if the nested object is missing,
                    // the call below throws NullPointerException into the catch, and the 30-minute
                    // window is already set.
                    markExpiry(list);

                    JSONObject codeObj = root.optJSONObject(StringDecoder.timer(new byte[]{}, 251));
                    processItems(codeObj.optJSONArray(StringDecoder2.downloader(new byte[]{}, 68)), list);
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 213), StringDecoder2.downloader(new byte[]{}, 84) + e.toString());
            }
        }
    }

    /**
     * A null or empty list does nothing; a repeated id just overwrites its own entry with the same
     * new time.
     */
    private static void markExpiry(List<String> list) {
        if (list != null) {
            if (list.size() != 0) {
                int i = 0;
                while (i < list.size()) {
                    String key = list.get(i);
                    expireTimes.put(key, System.currentTimeMillis() + CACHE_WINDOW_MS);
                    ++i;
                }

            }
        }
    }

    /**
     * Returns without sending when CommonUtil.isRestricted reports true or another request holds
     * the flag, and the skipped ids are not retried. The reply is parsed right after submitSigned
     * returns, so the calling thread waits for the whole round trip.
     */
    private static void request(List<String> list) {
        Logger2.debug(StringDecoder2.downloader(new byte[]{}, 130), StringDecoder.timer(new byte[]{}, 63) + list.toString());
        if (CommonUtil.isRestricted(StringDecoder2.downloader(new byte[]{}, 124))) {
        } else if (!syncing.compareAndSet(false, true)) {
        } else {
            Map<String, String> info = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                info.put(StringDecoder.timer(new byte[]{}, 24), OaidProvider.getInstance().getOaid(context));
                info.put(StringDecoder2.downloader(new byte[]{}, 220), CommonUtil.getModel());
                info.put(StringDecoder.timer(new byte[]{}, 63), CommonUtil.getOsVersion());
                // The value sent depends on CommonUtil.isInternational, choosing between two
                // constant strings.
                info.put(StringDecoder2.downloader(new byte[]{}, 161), CommonUtil.isInternational() ? StringDecoder2.downloader(new byte[]{}, 55) : StringDecoder.timer(new byte[]{}, 119));
                info.put(StringDecoder2.downloader(new byte[]{}, 183), StringDecoder.timer(new byte[]{}, 31));
                info.put(StringDecoder.timer(new byte[]{}, 54), AppContext.getAppId());
                info.put(StringDecoder2.downloader(new byte[]{}, 146), CommonUtil.getRegion());
                info.put(StringDecoder2.downloader(new byte[]{}, 63), DeviceUtil.getDeviceId());
                info.put(StringDecoder.timer(new byte[]{}, 168), CommonUtil.getRomVersion());
                // The payload carries every requested id with its current cached config string
                // from buildPayload.
                info.put(StringDecoder2.downloader(new byte[]{}, 178), buildPayload(list));
                info.put(StringDecoder2.downloader(new byte[]{}, 215), AppContext.getPackageName());
                info.put(StringDecoder.timer(new byte[]{}, 130), StringDecoder.timer(new byte[]{}, 40));
                info.put(StringDecoder.timer(new byte[]{}, 107), StringDecoder.timer(new byte[]{}, 176));
                // The endpoint is read from ConfigStore on each request, not cached in this class.
                String endpoint = ConfigStore.getInstance().getConfigUrl();
                Logger2.debug(StringDecoder.timer(new byte[]{}, 221), StringDecoder2.downloader(new byte[]{}, 112) + endpoint);
                String response = HttpUtil.submitSigned(endpoint, info, true);
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 33), StringDecoder.timer(new byte[]{}, 13) + response);
                parseResponse(response, list);
            } catch (Exception e) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 225), StringDecoder2.downloader(new byte[]{}, 180) + e.getMessage());
            } finally {
                // Runs even after an exception, so a failed request never leaves later requests
                // blocked.
                syncing.set(false);
            }
        }

    }

    /**
     * nextRetryTime is computed once and shared by every record saved from this reply.
     * nextInt(86400000) adds between 0 and 86,399,999 ms to one day, so a draw of 43,200,000 sets
     * now plus 1.5 days. A missing or empty array saves every requested id as a bare record.
     */
    private static void processItems(JSONArray json, List<String> list) throws JSONException {
        Logger2.debug(StringDecoder.timer(new byte[]{}, 69), StringDecoder2.downloader(new byte[]{}, 69));
        // the next refresh falls between one and two days from now
        long nextRetryTime = System.currentTimeMillis() + 86400000L + ((long) new Random().nextInt(86400000));
        if (json != null && json.length() > 0) {
            List<String> validKeys = new ArrayList<>();
            int i = 0;
            while (i < json.length()) {
                JSONObject obj = json.optJSONObject(i);
                // A null element yields an empty key and is skipped, so handleItem always receives
                // a non-null object.
                String item = obj == null ? "" : obj.optString(StringDecoder2.downloader(new byte[]{}, 176));
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 77), StringDecoder2.downloader(new byte[]{}, 4) + item);
                if (!TextUtils.isEmpty(item)) {
                    // Keys are collected before handling, so an item whose type handleItem ignores
                    // still counts as returned and is not saved by reconcile.
                    validKeys.add(item);
                    handleItem(item, obj, nextRetryTime);
                }
                ++i;
            }
            reconcile(list, nextRetryTime, validKeys);
        } else {
            saveKeys(list, nextRetryTime);
        }
    }

    /**
     * Compares the item's priority (0 if absent) with the int ConfigManager2 stores for the key.
     * With stored 5, an item priority of 3 or 5 saves only a name and expiry, while 6 goes on to
     * the type switch. A stored value of 0 or less always goes on.
     */
    private static void handleItem(String key, JSONObject obj, long nextRetryTime) throws JSONException {
        int localPriority = obj == null ? 0 : obj.optInt(StringDecoder.timer(new byte[]{}, 206));
        int priority = ConfigManager2.getInstance().getConfigInt(key);
        Logger2.debug(StringDecoder2.downloader(new byte[]{}, 108), StringDecoder.timer(new byte[]{}, 14) + priority + StringDecoder.timer(new byte[]{}, 186) + localPriority);
        if (priority > 0 && localPriority <= priority) {
            saveNoConfig(obj, nextRetryTime);
            return;
        }

        int configType = obj != null ? obj.optInt(StringDecoder2.downloader(new byte[]{}, 110)) : -1;
        Logger2.debug(StringDecoder.timer(new byte[]{}, 160), StringDecoder.timer(new byte[]{}, 95) + configType);
        // Types 0 and 1 go to saveItem and type 2 to saveSingleConfig; any other type is only
        // logged, and nothing is saved for that key.
        if (configType != 0 && configType != 1) {
            if (configType == 2) {
                saveSingleConfig(obj, nextRetryTime);
            } else {
                Logger2.debug(StringDecoder.timer(new byte[]{}, 63), StringDecoder2.downloader(new byte[]{}, 202));
            }
        } else {
            saveItem(obj, nextRetryTime, localPriority);
        }
    }

    /**
     * Saves at most one record, and only when the object has the field checked here. Its config
     * comes from mergeWithCache, so a failed merge stores a null config.
     */
    private static void saveSingleConfig(JSONObject obj, long nextRetryTime) {
        ArrayList<EventRecord> list = new ArrayList<>();
        if (obj != null && obj.has(StringDecoder2.downloader(new byte[]{}, 253))) {
            EventRecord eventRecord = new EventRecord();
            eventRecord.value = obj.optString(StringDecoder2.downloader(new byte[]{}, 109));
            String name = eventRecord.name = obj.optString(StringDecoder2.downloader(new byte[]{}, 95));
            eventRecord.sampleRate = parseSampleRate(obj);
            eventRecord.expireTime = nextRetryTime;
            eventRecord.config = mergeWithCache(name, obj);
            list.add(eventRecord);
        } else {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 172), StringDecoder.timer(new byte[]{}, 163));
        }

        if (!list.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(list);
        } else {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 7), StringDecoder.timer(new byte[]{}, 67));
        }
    }

    /**
     * The record carries only a name and the refresh time; value, sample rate and config keep
     * their defaults.
     */
    private static void saveNoConfig(JSONObject obj, long nextRetryTime) {
        ArrayList<EventRecord> list = new ArrayList<>();
        if (obj != null) {
            EventRecord eventRecord = new EventRecord();
            eventRecord.name = obj.optString(StringDecoder.timer(new byte[]{}, 185));
            eventRecord.expireTime = nextRetryTime;
            list.add(eventRecord);
        }

        if (!list.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(list);
        } else {
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 61), StringDecoder2.downloader(new byte[]{}, 152));
        }
    }

    /**
     * The incoming object itself becomes the stored config. When it lacks the field checked below,
     * an array from the previously stored record's config is copied into it, so cached entries
     * survive a reply that omits them.
     */
    private static void saveItem(JSONObject obj, long nextRetryTime, int localPriority) throws JSONException {
        ArrayList<EventRecord> list = new ArrayList<>();
        if (obj != null) {
            EventRecord eventRecord = new EventRecord();
            eventRecord.value = obj.optString(StringDecoder.timer(new byte[]{}, 159));
            eventRecord.name = obj.optString(StringDecoder.timer(new byte[]{}, 226));
            eventRecord.sampleRate = parseSampleRate(obj);
            eventRecord.expireTime = nextRetryTime;
            if (!obj.has(StringDecoder.timer(new byte[]{}, 0))) {
                EventRecord oldRecord = ConfigManager2.getInstance().getConfig(eventRecord.name);
                if (oldRecord != null) {
                    JSONObject oldJson = oldRecord.config;
                    if (oldJson != null && oldJson.optJSONArray(StringDecoder.timer(new byte[]{}, 251)) != null) {
                        JSONArray oldArr = oldRecord.config.optJSONArray(StringDecoder.timer(new byte[]{}, 75));
                        obj.put(StringDecoder.timer(new byte[]{}, 11), oldArr);
                    }
                }
            }

            eventRecord.config = obj;
            list.add(eventRecord);
        }

        if (!list.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(list);
        } else {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 252), StringDecoder.timer(new byte[]{}, 57));
        }
    }

    /**
     * Defaults to 100 and accepts only 0 to 100 inclusive: 30 stays 30, while 150 or -1 fall back
     * to 100, as does a non-numeric value through optInt's fallback.
     */
    private static int parseSampleRate(JSONObject obj) {
        int result = 100;
        try {
            int value = obj.optInt(StringDecoder2.downloader(new byte[]{}, 123), 100);
            if (value >= 0 && value <= 100) {
                result = value;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 110), StringDecoder2.downloader(new byte[]{}, 166) + e.getMessage());
        }
        return result;
    }

    /**
     * Replaces an array in obj with the merge of the cached record's array and the incoming one,
     * and returns obj mutated. Any exception returns null, which the caller stores as the config.
     */
    private static JSONObject mergeWithCache(String key, JSONObject obj) {
        try {
            EventRecord oldRecord = ConfigManager2.getInstance().getConfig(key);
            JSONArray oldArr = oldRecord != null && oldRecord.config != null
                    ? oldRecord.config.optJSONArray(StringDecoder.timer(new byte[]{}, 4)) : null;
            JSONArray newArr = obj.optJSONArray(StringDecoder2.downloader(new byte[]{}, 125));
            obj.put(StringDecoder2.downloader(new byte[]{}, 105), mergeArrays(oldArr, newArr));
            return obj;
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 94), StringDecoder2.downloader(new byte[]{}, 29) + e.toString());
            return null;
        }
    }

    // an incoming entry replaces the cached entry with the same id
    private static JSONArray mergeArrays(JSONArray oldArr, JSONArray newArr) {
        // target starts as the cached record's own array, so removals and additions change that
        // cached object in place. Only the first cached entry with the same id is removed. An
        // incoming entry that fails the check below deletes its cached match without replacing it.
        // When both arrays are null the result is null.
        JSONArray target = oldArr;
        int i = 0;
        while (true) {
            try {
                if (newArr == null || i >= newArr.length()) {
                    return target;
                }
                JSONObject obj = newArr.optJSONObject(i);
                String uid = obj.optString(StringDecoder2.downloader(new byte[]{}, 161));
                for (int j = 0; target != null && j < target.length(); j++) {
                    if (TextUtils.equals(uid, target.optJSONObject(j).optString(StringDecoder2.downloader(new byte[]{}, 119)))) {
                        target.remove(j);
                        break;
                    }
                }
                // && binds tighter than ||, so an entry is kept when it lacks the first field, or
                // when it has the second field with a value different from the constant.
                if (!obj.has(StringDecoder2.downloader(new byte[]{}, 85))
                        || obj.has(StringDecoder.timer(new byte[]{}, 185))
                        && !TextUtils.equals(obj.optString(StringDecoder2.downloader(new byte[]{}, 50)), StringDecoder.timer(new byte[]{}, 12))) {
                    if (target == null) {
                        target = new JSONArray();
                    }

                    target.put(obj);
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder2.downloader(new byte[]{}, 242), StringDecoder2.downloader(new byte[]{}, 43) + e.toString());
                // An exception, such as a null element in either array, ends the merge and returns
                // the entries merged so far.
                return target;
            }
            ++i;
        }
    }

    /**
     * Only sizes are compared. When they differ, the returned keys are removed from the caller's
     * list and the rest are saved as bare records; requesting [a,b,c] and getting a and c back
     * saves b alone. Equal sizes with different keys save nothing.
     */
    private static void reconcile(List<String> list, long nextRetryTime, List<String> validKeys) {
        try {
            if (list.size() != validKeys.size()) {
                list.removeAll(validKeys);
                saveKeys(list, nextRetryTime);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 4), StringDecoder.timer(new byte[]{}, 233) + e.toString());
        }

    }

    /**
     * Each record gets a sample rate of 100, the shared refresh time and no config. An empty list
     * still calls saveConfigsAsync with an empty list.
     */
    private static void saveKeys(List<String> list, long nextRetryTime) {
        try {
            ArrayList<EventRecord> records = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                EventRecord eventRecord = new EventRecord();
                eventRecord.name = list.get(k);
                eventRecord.sampleRate = 100L;
                eventRecord.expireTime = nextRetryTime;
                records.add(eventRecord);
            }
            ConfigManager2.getInstance().saveConfigsAsync(records);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 253), StringDecoder.timer(new byte[]{}, 168) + e.toString());
        }

    }

    /**
     * Hands the object to a DelayedTaskDispatcher on TaskExecutor, so the caller does not wait for
     * it.
     */
    public static void enqueueConfig(JSONObject obj) {
        TaskExecutor.execute(new DelayedTaskDispatcher(obj));
    }
}
