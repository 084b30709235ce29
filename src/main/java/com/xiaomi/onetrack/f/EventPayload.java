package com.xiaomi.onetrack.f;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.InstanceId;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.Session;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public class EventPayload {
	public static final int a_5 = 0;
	public static final int b_3 = 1;
	public static final int c_3 = 2;
	private static final String d = null;
	private long e;
	private String f;
	private String g;
	private String h_2;
	private int i;
	private JSONObject j;
	private long k;

	public static class a {
		private long a;
		private String b;
		private String c;
		private String d;
		private int e;
		private JSONObject f;
		private long g;

		public a a(long timestamp) {
			this.a = timestamp;
			return this;
		}

		public a b(String appId) {
			this.c = appId;
			return this;
		}

		public a c(String channel) {
			this.d = channel;
			return this;
		}

		public a a(String eventName) {
			this.b = eventName;
			return this;
		}

		public a b(long createTime) {
			this.g = createTime;
			return this;
		}

		public a a(int priority) {
			this.e = priority;
			return this;
		}

		public a a(JSONObject extras) {
			this.f = extras;
			return this;
		}

		public EventPayload a() {
			return new EventPayload(this);
		}

		public static long a(a builder) {
			return builder.a;
		}

		public static String b(a builder) {
			return builder.b;
		}

		public static String c(a builder) {
			return builder.c;
		}

		public static String d(a builder) {
			return builder.d;
		}

		public static int e(a builder) {
			return builder.e;
		}

		public static JSONObject f(a builder) {
			return builder.f;
		}

		public static long g(a builder) {
			return builder.g;
		}
	}

	public static class b_2 {
		public static String a = StringTable.downloader(new byte[]{},
				54);
		public static String b = StringPool.timer(new byte[]{},
				163);
		public static String c = StringTable.downloader(new byte[]{},
				85);
		public static String d = StringPool.timer(new byte[]{},
				94);
		public static String e = StringPool.timer(new byte[]{},
				39);
		public static String f = StringPool.timer(new byte[]{},
				215);
		public static String g = StringTable.downloader(new byte[]{},
				178);
		public static String h = StringPool.timer(new byte[]{},
				174);
		public static String i = StringPool.timer(new byte[]{},
				174);
		public static String j = StringTable.downloader(new byte[]{},
				119);
		public static String k = StringPool.timer(new byte[]{},
				43);
		public static String l = StringPool.timer(new byte[]{},
				96);
		public static String m = StringPool.timer(new byte[]{},
				56);
		public static String n = StringTable.downloader(new byte[]{},
				92);
		public static String o = StringTable.downloader(new byte[]{},
				86);
		public static String p = StringPool.timer(new byte[]{},
				123);
		public static String q = StringPool.timer(new byte[]{},
				27);
		public static String r = StringPool.timer(new byte[]{},
				15);
		public static String s = StringPool.timer(new byte[]{},
				51);
		public static String t = StringPool.timer(new byte[]{},
				177);
		public static String u = StringTable.downloader(new byte[]{},
				231);
		public static String v = StringTable.downloader(new byte[]{},
				107);
		public static String w = StringPool.timer(new byte[]{},
				74);
		public static String x = StringTable.downloader(new byte[]{},
				148);
		public static String y = StringPool.timer(new byte[]{},
				94);
		public static String z = StringPool.timer(new byte[]{},
				16);
		public static String A = StringPool.timer(new byte[]{},
				41);
		public static String B = StringPool.timer(new byte[]{},
				184);
		public static String C = StringTable.downloader(new byte[]{},
				226);
		public static String D = StringTable.downloader(new byte[]{},
				65);
		public static String E = StringPool.timer(new byte[]{},
				171);
		public static String F = StringTable.downloader(new byte[]{},
				193);
		public static String G = StringPool.timer(new byte[]{},
				42);
		public static String H = StringPool.timer(new byte[]{},
				101);
		public static String I = StringTable.downloader(new byte[]{},
				77);
	}

	/** The key of the trace-ping ids in an event (event/EventBatch); its text is not in the tree. */
	public static class Keys {
		public static String TRACE_ID = null;
	}

	public void a(long timestamp) {
		this.e = timestamp;
	}

	public long b() {
		return this.e;
	}

	public String getEventName() {
		return this.f;
	}

	public String getAppId() {
		return this.g;
	}

	public String getChannel() {
		return this.h_2;
	}

	public int getPriority() {
		return this.i;
	}

	public JSONObject getExtras() {
		return this.j;
	}

	public long getCreateTime() {
		return this.k;
	}

	public boolean isValid() {
		try {
			if (!(this.j == null || !this.j.has(StringTable.downloader(new byte[]{},
					15)) || !this.j.has(StringPool.timer(
					new byte[]{}, 117)) ||
					TextUtils.isEmpty(this.f) || TextUtils.isEmpty(this.g))) {
				return true;
			}
		} catch (Exception e) {
			Logger2.error(StringTable.downloader(new byte[]{},
					192),
					StringTable.downloader(new byte[]{},
							92), e);
		}
		return false;
	}

	public EventPayload() {
	}

	public void setEventName(String eventName) {
		this.f = eventName;
	}

	public void setAppId(String appId) {
		this.g = appId;
	}

	public void setChannel(String channel) {
		this.h_2 = channel;
	}

	private EventPayload(a builder) {
		this.e = a.a(builder);
		this.f = a.b(builder);
		this.g = a.c(builder);
		this.h_2 = a.d(builder);
		this.i = a.e(builder);
		this.j = a.f(builder);
		this.k = a.g(builder);
	}

	public void setPriority(int priority) {
		this.i = priority;
	}

	public void setExtras(JSONObject extras) {
		this.j = extras;
	}

	public static JSONObject a(String eventName, Configuration configuration,
							   OneTrack.IEventHook eventHook, Session session, boolean restricted, boolean adEvent) throws JSONException {
		return a(eventName, configuration, eventHook, "", session, restricted,
				adEvent);
	}

	public void setCreateTime(long createTime) {
		this.k = createTime;
	}

	public static JSONObject a(String eventName, Configuration configuration,
							   OneTrack.IEventHook eventHook, String pluginId, Session session, boolean restricted, boolean adEvent) throws JSONException {
		Context context = AppContext.getContext();
		JSONObject payload = new JSONObject();
		payload.put(b_2.a, eventName);
		if (!restricted) {
			if (SystemInfo.isRegionFromSystem() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
				if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
					String deviceId = DeviceUtil.getDeviceId(context);
					if (!TextUtils.isEmpty(deviceId)) {
						payload.put(b_2.e, deviceId);
					}
				}
			} else {
				String deviceId = DeviceUtil.getDeviceId(context);
				payload.put(b_2.b, deviceId);
				payload.put(b_2.c, OaidProvider.getInstance().getOaid(context));
			}
			payload.put(b_2.g, InstanceId.getInstance().getId());
			a(payload, configuration, pluginId);
			a(payload, context);
			payload.put(b_2.z, SystemInfo.getLocale());
		}
		payload.put(b_2.h, DeviceUtil.getSdkInt());
		payload.put(b_2.i, DeviceUtil.getBrand());
		payload.put(b_2.j, StringTable.downloader(new byte[]{},
				222));
		payload.put(b_2.k, SystemInfo.getOsVersion());
		payload.put(b_2.l, SystemInfo.getModel());
		payload.put(b_2.m, SystemInfo.getCountry());
		payload.put(b_2.o, AppContext.getAppVersion());
		payload.put(b_2.r, System.currentTimeMillis());
		payload.put(b_2.s, SystemInfo.getBuildIncremental());
		payload.put(b_2.t, NetworkUtils.getNetType(context));
		payload.put(b_2.u, SystemInfo.getTimeZone());
		payload.put(b_2.w,
				StringPool.timer(new byte[]{},
						124));
		if (adEvent) {
			payload.put(b_2.n, configuration.getAdEventAppId());
		} else {
			payload.put(b_2.n, configuration.getAppId());
		}
		payload.put(b_2.F, adEvent);
		payload.put(b_2.p, AppContext.getPackageName());
		String channel;
		if (TextUtils.isEmpty(configuration.getChannel())) {
			channel = StringPool.timer(new byte[]{},
					63);
		} else {
			channel = configuration.getChannel();
		}
		payload.put(b_2.q, channel);
		String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
		payload.put(b_2.A, type);
		payload.put(b_2.B, TimeUtil.isNotToday(PrefsUtil.getEventTime()));
		if (Logger2.debugMode) {
			payload.put(b_2.C, true);
		}
		payload.put(b_2.D, session.getSessionId());
		payload.put(b_2.E, DeviceUtil.getManufacturer());
		payload.put(b_2.G, restricted);
		return payload;
	}

	public static JSONObject a(com.xiaomi.onetrack.api.EventInfo event, Configuration configuration,
							   OneTrack.IEventHook eventHook, Session session, boolean restricted,
							   boolean adEvent) throws JSONException {
		String value = "";
		Context context = AppContext.getContext();
		JSONObject payload = new JSONObject();
		payload.put(b_2.a, event.getName());
		if (!restricted) {
			if (SystemInfo.isRegionFromSystem() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
				if (eventHook != null && eventHook.isRecommendEvent(event.getName())) {
					value = DeviceUtil.getDeviceId(context);
					if (!TextUtils.isEmpty(value)) {
						payload.put(b_2.e, value);
					}
				}
			} else {
				value = DeviceUtil.getDeviceId(context);
				payload.put(b_2.b, value);
				payload.put(b_2.c, OaidProvider.getInstance().getOaid(context));
			}
			payload.put(b_2.g, InstanceId.getInstance().getId());
			payload.put(b_2.v, configuration.getPluginId());
			if (!(TextUtils.isEmpty(event.getUserId()) || TextUtils.isEmpty(event.getUserName()))) {
				payload.put(b_2.x, event.getUserId());
				payload.put(b_2.y, event.getUserName());
			}
			payload.put(b_2.z, SystemInfo.getLocale());
		}
		payload.put(b_2.F, adEvent);
		payload.put(b_2.h, DeviceUtil.getSdkInt());
		payload.put(b_2.i, DeviceUtil.getBrand());
		payload.put(b_2.j, StringTable.downloader(new byte[]{},
				184));
		payload.put(b_2.k, SystemInfo.getOsVersion());
		payload.put(b_2.l, SystemInfo.getModel());
		payload.put(b_2.m, SystemInfo.getCountry());
		payload.put(b_2.o, AppContext.getAppVersion());
		payload.put(b_2.r, event.getTime());
		payload.put(b_2.s, SystemInfo.getBuildIncremental());
		payload.put(b_2.t, NetworkUtils.getNetType(context));
		payload.put(b_2.u, SystemInfo.getTimeZone());
		payload.put(b_2.w,
				StringPool.timer(new byte[]{},
						251));
		payload.put(b_2.n, event.getAppId());
		payload.put(b_2.p, AppContext.getPackageName());
		if (TextUtils.isEmpty(event.getChannel())) {
			value = StringPool.timer(new byte[]{},
					141);
		} else {
			value = event.getChannel();
		}
		payload.put(b_2.q, value);
		String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
		payload.put(b_2.A, type);
		payload.put(b_2.B, TimeUtil.isNotToday(PrefsUtil.getEventTime()));
		if (Logger2.debugMode) {
			payload.put(b_2.C, true);
		}
		payload.put(b_2.D, session.getSessionId());
		payload.put(b_2.E, DeviceUtil.getManufacturer());
		payload.put(b_2.G, restricted);
		payload.put(b_2.I, StringTable.downloader(new byte[]{},
				39));
		return payload;
	}

	private static void a(JSONObject payload, Context context) throws JSONException {
		String userId = PrefsUtil.getUserId();
		String userName = PrefsUtil.getUserName();
		if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName))) {
			payload.put(b_2.x, userId);
			payload.put(b_2.y, userName);
		}
	}

	private static void a(JSONObject payload, Configuration configuration, String pluginId) throws JSONException {
		if (TextUtils.isEmpty(pluginId)) {
			payload.put(b_2.v, configuration.getPluginId());
		} else {
			payload.put(b_2.v, pluginId);
		}
	}
}
