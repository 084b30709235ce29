/*
 * Runnable that reads a JSON list of named items from params. For each qualifying item it
 * schedules a message on CloudConfigManager's handler after a random delay of up to 30 minutes,
 * then marks the name true in the enabled map. An item qualifies when its positive report count
 * exceeds the bound from ConfigManager2, CloudConfigManager.checkCacheExpired returns true, and
 * the enabled map has no true entry for the name. While that entry stays true, later runs skip the
 * name.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.runtime.support.strings.decode.StringDecoder;
import protect.runtime.support.strings.decode.StringDecoder2;

public final class DelayedTaskDispatcher implements Runnable {
    public final JSONObject params;

    public DelayedTaskDispatcher(JSONObject params) {
        this.params = params;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 241));
        JSONArray appJson = params.optJSONArray(StringDecoder2.decode(new byte[]{}, 214));
        // With no list there is nothing to schedule.
        if (appJson == null) return;
        for (int i = 0; i < appJson.length(); i++) {
            JSONObject item = appJson.optJSONObject(i);
            // A null item yields an empty name and is skipped by the check below.
            String name = (item == null) ? "" : item.optString(StringDecoder2.decode(new byte[]{}, 245));
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 244) + name);

            if (TextUtils.isEmpty(name)) continue;

            int reportTimes =
                    item == null ? 0 : item.optInt(StringDecoder2.decode(new byte[]{}, 218));
            int allowUploadBound = ConfigManager2.getInstance().getConfigInt(name);
            boolean expired = CloudConfigManager.checkCacheExpired(name);
            boolean hasEnabled = CloudConfigManager.getEnabledMap().containsKey(name) &&
                    CloudConfigManager.getEnabledMap().get(name);

            Logger2.debug(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 121) + allowUploadBound + StringDecoder2.decode(new byte[]{}, 186) + reportTimes + StringDecoder2.decode(new byte[]{}, 113) + expired + StringDecoder2.decode(new byte[]{}, 207) + hasEnabled);

            // 不满足条件或已处理过的项跳过
            if (reportTimes <= 0 || reportTimes <= allowUploadBound || !expired || hasEnabled) {
                continue;
            }

            Message msg = Message.obtain();
            msg.what = 0;
            // The handler gets the item name as obj, with what set to 0.
            msg.obj = name;
            // 随机延迟，最长 30 分钟
            long delay = (long) (Math.random() * 1.8E06);

            Logger2.debug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 169) + delay + StringDecoder.decode(new byte[]{}, 94));

            CloudConfigManager.getHandler().sendMessageDelayed(msg, delay);
            // The name is marked after sending, so later runs and later items with the same name
            // are skipped.
            CloudConfigManager.getEnabledMap().put(name, true);
        }
    }
}
