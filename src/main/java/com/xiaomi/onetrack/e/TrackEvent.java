/*
 * Builds a queued event from raw values: name, channel, app id, a creation time of now, extras
 * parsed from JSON text, and a priority from ConfigManager2.
 */
package com.xiaomi.onetrack.e;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public class TrackEvent extends com.xiaomi.onetrack.f.EventPayload {
	public TrackEvent(String eventName, String appId, String channel, String extras) {
		try {
			setEventName(eventName);
			setChannel(channel);
			setAppId(appId);
			setCreateTime(System.currentTimeMillis());
			setExtras(new JSONObject(extras));
			setPriority(ConfigManager2.getInstance().getIntConfig(eventName, channel, StringPool.timer(new byte[]{},
					182), 1));
		} catch (Exception e) {
			// Failures are only logged; fields set before the failure stay, so bad extras text
			// leaves extras null and priority 0, and isValid then returns false.
			Logger2.error(StringTable.downloader(new byte[]{},
					157),
					StringPool.timer(new byte[]{},
							188) + e.toString());
		}
	}
}
