/*
 * Replays locally cached events to the callback on a worker thread. It then deletes every cached
 * file and clears the uploading flag, so a later EventCache.uploadCached call can schedule another
 * run.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.internal.strings.decoder.StringDecoder;
import obfuscation.runtime.internal.strings.decoder.StringDecoder2;

public final class CacheUploadTask implements Runnable {

    public final EventCallback callback;

    public CacheUploadTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The result is null when today's file is missing, and otherwise holds at most the
            // newest 100 entries.
            List<JSONObject> list = EventCache.readCache();
            if(list != null && list.size() > 0) {
                for (JSONObject object : list) {
                    String event = object.optString(StringDecoder2.decode(new byte[]{}, 138));
                    String packageName = object.optString(StringDecoder.decode(new byte[]{}, 175));

					callback.onEvent(event, packageName);
                }
            }
            EventCache.clearOldCache(true);
        } catch (Exception e) {
			Logger2.error(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 47) + e.toString());
        }
        // This runs after both a normal pass and a caught exception, so a failed upload does not
        // block future uploads.
        EventCache.setUploading(false);
    }
}
