package com.xiaomi.onetrack.e;

import com.xiaomi.onetrack.config.h;
import com.xiaomi.onetrack.util.p;

import org.json.JSONObject;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public class a extends com.xiaomi.onetrack.f.b {
	private static final String d = null;

	public a(String eventName, String appId, String channel, String extras) {
		try {
			a(eventName);
			c(channel);
			b(appId);
			b(System.currentTimeMillis());
			b(new JSONObject(extras));
			a(h.a().a(eventName, channel, StringPool.timer(new byte[]{},
					182), 1));
		} catch (Exception e) {
			p.b(StringTable.downloader(new byte[]{},
					157),
					StringPool.timer(new byte[]{},
							188) + e.toString());
		}
	}
}
