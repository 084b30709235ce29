/*
 * Holds one queued event's name, app id, channel, priority, extras and two times, filled either
 * through a Builder or through setters after the no-argument constructor, which TrackEvent uses.
 * isValid gates an event on its extras and identity fields. The static buildHeader overloads
 * assemble the common JSON header each event carries: device and region data, app identity,
 * channel, mode, session and flags. The name-based overload reads the user and plugin id from
 * prefs and configuration and stamps the current time; the EventInfo overload takes those values
 * from the event.
 */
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
	/**
	 * Distinct from createTime: TrackEvent sets createTime to the current time but never sets this
	 * field, which then stays 0.
	 */
	private long timestamp;
	private String eventName;
	private String appId;
	private String channel;
	private int priority;
	private JSONObject extras;
	private long createTime;

	/**
	 * Unset fields keep Java defaults (0 or null); each build makes a new payload, and all of them
	 * share the same extras object.
	 */
	public static class Builder {
		private long timestamp;
		private String eventName;
		private String appId;
		private String channel;
		private int priority;
		private JSONObject extras;
		private long createTime;

		public Builder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setEventName(String eventName) {
			this.eventName = eventName;
			return this;
		}

		public Builder setCreateTime(long createTime) {
			this.createTime = createTime;
			return this;
		}

		public Builder setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		public Builder setExtras(JSONObject extras) {
			this.extras = extras;
			return this;
		}

		public EventPayload build() {
			return new EventPayload(this);
		}
	}

	/**
	 * JSON keys of the header, looked up once from StringPool and StringTable when the class
	 * initializes; they are non-final statics read on every buildHeader call.
	 */
	public static class HeaderKeys {
		public static String EVENT_NAME = StringTable.downloader(new byte[]{},
				54);
		public static String DEVICE_ID = StringPool.timer(new byte[]{},
				163);
		public static String OAID = StringTable.downloader(new byte[]{},
				85);
		public static String d = StringPool.timer(new byte[]{},
				94);
		public static String GLOBAL_DEVICE_ID = StringPool.timer(new byte[]{},
				39);
		public static String f = StringPool.timer(new byte[]{},
				215);
		public static String INSTANCE_ID = StringTable.downloader(new byte[]{},
				178);
		public static String SDK_INT = StringPool.timer(new byte[]{},
				174);
		public static String BRAND = StringPool.timer(new byte[]{},
				174);
		public static String j = StringTable.downloader(new byte[]{},
				119);
		public static String OS_VERSION = StringPool.timer(new byte[]{},
				43);
		public static String MODEL = StringPool.timer(new byte[]{},
				96);
		public static String COUNTRY = StringPool.timer(new byte[]{},
				56);
		public static String APP_ID = StringTable.downloader(new byte[]{},
				92);
		public static String APP_VERSION = StringTable.downloader(new byte[]{},
				86);
		public static String PACKAGE_NAME = StringPool.timer(new byte[]{},
				123);
		public static String CHANNEL = StringPool.timer(new byte[]{},
				27);
		public static String TIMESTAMP = StringPool.timer(new byte[]{},
				15);
		public static String BUILD_INCREMENTAL = StringPool.timer(new byte[]{},
				51);
		public static String NET_TYPE = StringPool.timer(new byte[]{},
				177);
		public static String TIME_ZONE = StringTable.downloader(new byte[]{},
				231);
		public static String PLUGIN_ID = StringTable.downloader(new byte[]{},
				107);
		public static String w = StringPool.timer(new byte[]{},
				74);
		public static String USER_ID = StringTable.downloader(new byte[]{},
				148);
		public static String USER_NAME = StringPool.timer(new byte[]{},
				94);
		public static String LOCALE = StringPool.timer(new byte[]{},
				16);
		public static String MODE = StringPool.timer(new byte[]{},
				41);
		public static String FIRST_OF_DAY = StringPool.timer(new byte[]{},
				184);
		public static String DEBUG = StringTable.downloader(new byte[]{},
				226);
		public static String SESSION_ID = StringTable.downloader(new byte[]{},
				65);
		public static String MANUFACTURER = StringPool.timer(new byte[]{},
				171);
		public static String AD_EVENT = StringTable.downloader(new byte[]{},
				193);
		public static String RESTRICTED = StringPool.timer(new byte[]{},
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

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getEventName() {
		return this.eventName;
	}

	public String getAppId() {
		return this.appId;
	}

	public String getChannel() {
		return this.channel;
	}

	public int getPriority() {
		return this.priority;
	}

	public JSONObject getExtras() {
		return this.extras;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	/**
	 * True only when extras exist and hold both keys checked below, and the event name and app id
	 * are non-empty; e.g. a payload with extras but an empty app id is invalid.
	 */
	public boolean isValid() {
		try {
			if (!(this.extras == null || !this.extras.has(StringTable.downloader(new byte[]{},
					15)) || !this.extras.has(StringPool.timer(
					new byte[]{}, 117)) ||
					TextUtils.isEmpty(this.eventName) || TextUtils.isEmpty(this.appId))) {
				return true;
			}
		} catch (Exception e) {
			// An exception during the check is logged, and the event counts as invalid.
			Logger2.error(StringTable.downloader(new byte[]{},
					192),
					StringTable.downloader(new byte[]{},
							92), e);
		}
		return false;
	}

	/**
	 * Leaves every field at its default until the setters fill it.
	 */
	public EventPayload() {
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Copies the builder's references, so the payload and the builder point to the same extras
	 * JSONObject.
	 */
	private EventPayload(Builder builder) {
		this.timestamp = builder.timestamp;
		this.eventName = builder.eventName;
		this.appId = builder.appId;
		this.channel = builder.channel;
		this.priority = builder.priority;
		this.extras = builder.extras;
		this.createTime = builder.createTime;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setExtras(JSONObject extras) {
		this.extras = extras;
	}

	/**
	 * Passes an empty plugin id, which makes putPluginId fall back to the configuration's plugin
	 * id.
	 */
	public static JSONObject buildHeader(String eventName, Configuration configuration,
							   OneTrack.IEventHook eventHook, Session session, boolean restricted, boolean adEvent) throws JSONException {
		return buildHeader(eventName, configuration, eventHook, "", session, restricted,
				adEvent);
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Builds the header in a fixed order: the event name, then identifiers only when the event is
	 * not restricted, then device, app and build data that every event carries, then app id,
	 * channel, mode and flags. It reads AppContext, SystemInfo, DeviceUtil and prefs on each call,
	 * so the values reflect the moment of the call.
	 */
	public static JSONObject buildHeader(String eventName, Configuration configuration,
							   OneTrack.IEventHook eventHook, String pluginId, Session session, boolean restricted, boolean adEvent) throws JSONException {
		// AppContext must be initialized first, because getPackageName below dereferences its
		// context.
		Context context = AppContext.getContext();
		JSONObject payload = new JSONObject();
		payload.put(HeaderKeys.EVENT_NAME, eventName);
		// A restricted event gets no device id, OAID, instance id, plugin id, user info or locale.
		if (!restricted) {
			// When SystemInfo.isRegionFromSystem is true, the system's region decides; otherwise
			// Configuration.isInternational does, e.g. a non-international configuration on such a
			// device takes the else branch.
			if (SystemInfo.isRegionFromSystem() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
				// In the international branch, only recommendation events get a device id, under
				// GLOBAL_DEVICE_ID, and only when it is non-empty.
				if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
					String deviceId = DeviceUtil.getDeviceId(context);
					if (!TextUtils.isEmpty(deviceId)) {
						payload.put(HeaderKeys.GLOBAL_DEVICE_ID, deviceId);
					}
				}
			} else {
				// The other branch writes the device id and OAID for every event.
				String deviceId = DeviceUtil.getDeviceId(context);
				payload.put(HeaderKeys.DEVICE_ID, deviceId);
				payload.put(HeaderKeys.OAID, OaidProvider.getInstance().getOaid(context));
			}
			payload.put(HeaderKeys.INSTANCE_ID, InstanceId.getInstance().getId());
			putPluginId(payload, configuration, pluginId);
			putUserInfo(payload, context);
			payload.put(HeaderKeys.LOCALE, SystemInfo.getLocale());
		}
		// From here on, keys are written whether or not the event is restricted.
		payload.put(HeaderKeys.SDK_INT, DeviceUtil.getSdkInt());
		payload.put(HeaderKeys.BRAND, DeviceUtil.getBrand());
		payload.put(HeaderKeys.j, StringTable.downloader(new byte[]{},
				222));
		payload.put(HeaderKeys.OS_VERSION, SystemInfo.getOsVersion());
		payload.put(HeaderKeys.MODEL, SystemInfo.getModel());
		payload.put(HeaderKeys.COUNTRY, SystemInfo.getCountry());
		payload.put(HeaderKeys.APP_VERSION, AppContext.getAppVersion());
		// Time of building, not of the track call; OneTrack.track builds the header inside its
		// background task.
		payload.put(HeaderKeys.TIMESTAMP, System.currentTimeMillis());
		payload.put(HeaderKeys.BUILD_INCREMENTAL, SystemInfo.getBuildIncremental());
		payload.put(HeaderKeys.NET_TYPE, NetworkUtils.getNetType(context));
		payload.put(HeaderKeys.TIME_ZONE, SystemInfo.getTimeZone());
		payload.put(HeaderKeys.w,
				StringPool.timer(new byte[]{},
						124));
		// Ad events use the ad-event app id, which Configuration sets to the app id when none was
		// given.
		if (adEvent) {
			payload.put(HeaderKeys.APP_ID, configuration.getAdEventAppId());
		} else {
			payload.put(HeaderKeys.APP_ID, configuration.getAppId());
		}
		payload.put(HeaderKeys.AD_EVENT, adEvent);
		payload.put(HeaderKeys.PACKAGE_NAME, AppContext.getPackageName());
		String channel;
		// A null or empty configured channel is replaced by a fixed value from StringPool.
		if (TextUtils.isEmpty(configuration.getChannel())) {
			channel = StringPool.timer(new byte[]{},
					63);
		} else {
			channel = configuration.getChannel();
		}
		payload.put(HeaderKeys.CHANNEL, channel);
		// A null mode counts as APP, whose type is "app".
		String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
		payload.put(HeaderKeys.MODE, type);
		payload.put(HeaderKeys.FIRST_OF_DAY, TimeUtil.isNotToday(PrefsUtil.getEventTime()));
		// The DEBUG key is left out, not set to false, when debug mode is off.
		if (Logger2.debugMode) {
			payload.put(HeaderKeys.DEBUG, true);
		}
		payload.put(HeaderKeys.SESSION_ID, session.getSessionId());
		payload.put(HeaderKeys.MANUFACTURER, DeviceUtil.getManufacturer());
		payload.put(HeaderKeys.RESTRICTED, restricted);
		return payload;
	}

	public static JSONObject buildHeader(com.xiaomi.onetrack.api.EventInfo event, Configuration configuration,
							   OneTrack.IEventHook eventHook, Session session, boolean restricted,
							   boolean adEvent) throws JSONException {
		// Reused: holds the device id in the unrestricted branches and later the channel.
		String value = "";
		Context context = AppContext.getContext();
		JSONObject payload = new JSONObject();
		payload.put(HeaderKeys.EVENT_NAME, event.getName());
		if (!restricted) {
			if (SystemInfo.isRegionFromSystem() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
				if (eventHook != null && eventHook.isRecommendEvent(event.getName())) {
					value = DeviceUtil.getDeviceId(context);
					if (!TextUtils.isEmpty(value)) {
						payload.put(HeaderKeys.GLOBAL_DEVICE_ID, value);
					}
				}
			} else {
				value = DeviceUtil.getDeviceId(context);
				payload.put(HeaderKeys.DEVICE_ID, value);
				payload.put(HeaderKeys.OAID, OaidProvider.getInstance().getOaid(context));
			}
			payload.put(HeaderKeys.INSTANCE_ID, InstanceId.getInstance().getId());
			payload.put(HeaderKeys.PLUGIN_ID, configuration.getPluginId());
			// Both user id and name must be non-empty; with only one set, neither is written.
			if (!(TextUtils.isEmpty(event.getUserId()) || TextUtils.isEmpty(event.getUserName()))) {
				payload.put(HeaderKeys.USER_ID, event.getUserId());
				payload.put(HeaderKeys.USER_NAME, event.getUserName());
			}
			payload.put(HeaderKeys.LOCALE, SystemInfo.getLocale());
		}
		payload.put(HeaderKeys.AD_EVENT, adEvent);
		payload.put(HeaderKeys.SDK_INT, DeviceUtil.getSdkInt());
		payload.put(HeaderKeys.BRAND, DeviceUtil.getBrand());
		payload.put(HeaderKeys.j, StringTable.downloader(new byte[]{},
				184));
		payload.put(HeaderKeys.OS_VERSION, SystemInfo.getOsVersion());
		payload.put(HeaderKeys.MODEL, SystemInfo.getModel());
		payload.put(HeaderKeys.COUNTRY, SystemInfo.getCountry());
		payload.put(HeaderKeys.APP_VERSION, AppContext.getAppVersion());
		payload.put(HeaderKeys.TIMESTAMP, event.getTime());
		payload.put(HeaderKeys.BUILD_INCREMENTAL, SystemInfo.getBuildIncremental());
		payload.put(HeaderKeys.NET_TYPE, NetworkUtils.getNetType(context));
		payload.put(HeaderKeys.TIME_ZONE, SystemInfo.getTimeZone());
		payload.put(HeaderKeys.w,
				StringPool.timer(new byte[]{},
						251));
		// Always the event's app id, even when adEvent is true.
		payload.put(HeaderKeys.APP_ID, event.getAppId());
		payload.put(HeaderKeys.PACKAGE_NAME, AppContext.getPackageName());
		// A null or empty event channel is replaced by a fixed value from StringPool.
		if (TextUtils.isEmpty(event.getChannel())) {
			value = StringPool.timer(new byte[]{},
					141);
		} else {
			value = event.getChannel();
		}
		payload.put(HeaderKeys.CHANNEL, value);
		String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
		payload.put(HeaderKeys.MODE, type);
		payload.put(HeaderKeys.FIRST_OF_DAY, TimeUtil.isNotToday(PrefsUtil.getEventTime()));
		if (Logger2.debugMode) {
			payload.put(HeaderKeys.DEBUG, true);
		}
		payload.put(HeaderKeys.SESSION_ID, session.getSessionId());
		payload.put(HeaderKeys.MANUFACTURER, DeviceUtil.getManufacturer());
		payload.put(HeaderKeys.RESTRICTED, restricted);
		payload.put(HeaderKeys.I, StringTable.downloader(new byte[]{},
				39));
		return payload;
	}

	/**
	 * Reads the saved user id and name from PrefsUtil and writes them only as a pair; e.g. a saved
	 * id with an empty name writes neither.
	 */
	private static void putUserInfo(JSONObject payload, Context context) throws JSONException {
		String userId = PrefsUtil.getUserId();
		String userName = PrefsUtil.getUserName();
		if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName))) {
			payload.put(HeaderKeys.USER_ID, userId);
			payload.put(HeaderKeys.USER_NAME, userName);
		}
	}

	/**
	 * E.g. pluginId "p2" is written as given, while a null or empty one writes
	 * configuration.getPluginId().
	 */
	private static void putPluginId(JSONObject payload, Configuration configuration, String pluginId) throws JSONException {
		if (TextUtils.isEmpty(pluginId)) {
			payload.put(HeaderKeys.PLUGIN_ID, configuration.getPluginId());
		} else {
			payload.put(HeaderKeys.PLUGIN_ID, pluginId);
		}
	}
}
