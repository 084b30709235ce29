/*
 * Collects session and event statistics through a singleton created on the first getInstance call.
 * report is the main path: trySend may end handling early, otherwise common fields and cached
 * config are added, the event is cached, and then it is either given to a registered handler or
 * saved as a record. Saved records are synced once 30 accumulate. Resume and pause callbacks for
 * IBase activities share resumeTime to measure foreground time and add it to the session total.
 * init stores the context and starts the clock, event database, device collection, session and
 * timer in a fixed order.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.base.common.text.codec.StringDecoder;
import app.base.common.text.codec.StringDecoder2;
import app.device.DeviceInfo;
import app.config.store.ConfigManager;
import app.analytics.sync.EventReporter;
import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.assets.crypto.ClockHelper;

/**
 * 会话统计采集与事件处理
 */
public class SessionStats {
  public static SessionStats instance;
  public Context context;
  /**
   * Start of the current foreground span in clock milliseconds. A value of 0 means no span is
   * open. It is set on resume or by updateLastTime and cleared on pause.
   */
  public long resumeTime = 0;
  public long lastUpdateTime = 0;

  public static SessionStats getInstance() {
    if (instance == null) {
      instance = new SessionStats();
    }
    return instance;
  }

  /**
   * 返回 true 表示事件已被拦截或另行处理，不再走常规上报
   */
  public boolean trySend(String event, Map<String, Object> params) {
    // A retry count of 0 marks every event as handled, so report stops here and nothing is stored.
    if (ConfigManager.getInstance().getRetryCount() == 0) {
      Logger2.logEvent(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 87));
      return true;
    }
    String threshold = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 9), "");
    // When the stored preference equals a fixed string and AdManager2 does not block this event,
    // the event is logged and treated as handled.
    if (StringDecoder.decode(new byte[]{}, 129).equals(threshold) && !AdManager2.getInstance().isBlocked(event)) {
      Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 108), event + StringDecoder.decode(new byte[]{}, 215)
          + threshold + StringDecoder.decode(new byte[]{}, 191));
      return true;
    }
    // 通过 AdManager 检查并记录事件
    int index = AdManager2.getInstance().findChannel(event);
    // findChannel returns -1 when nothing matches. Any other index sends the event and its params
    // to recordIndexed instead of the normal path.
    if (index != -1) {
      Logger2.logEvent(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 72) + event
          + StringDecoder.decode(new byte[]{}, 48) + params);
      AdManager2.getInstance().recordIndexed(index, event, params);
      return true;
    }
    return false;
  }

  /**
   * 填充事件公共参数
   */
  public void fillEventParams(String event, Map<String, Object> params) {
    params.put(StringDecoder.decode(new byte[]{}, 125), event);
    params.put(StringDecoder.decode(new byte[]{}, 164), ClockHelper.getInstance().getDate().getTime());
    params.put(StringDecoder2.decode(new byte[]{}, 101), UUID.randomUUID().toString());
    params.put(StringDecoder.decode(new byte[]{}, 208),
        ConfigManager.getInstance().getIntValue(StringDecoder.decode(new byte[]{}, 99), 1));
    params.put(StringDecoder.decode(new byte[]{}, 88),
        ConfigManager.getInstance().getIntValue(StringDecoder.decode(new byte[]{}, 89), 1));
    params.put(StringDecoder2.decode(new byte[]{}, 172), ClockHelper.getInstance().synced ? 1 : 0);
    params.put(StringDecoder2.decode(new byte[]{}, 75),
        PrefsStore.getString(StringDecoder.decode(new byte[]{}, 47), ""));
    params.put(StringDecoder2.decode(new byte[]{}, 57), ClockHelper.getInstance().getSyncTag());
    // Cached config is merged last, so its entries replace any key with the same name set above or
    // passed in by the caller.
    HashMap cfgParams = ConfigManager.getInstance().cachedConfig;
    if (cfgParams != null && cfgParams.size() > 0) {
      Logger2.logEvent(StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 237) + cfgParams);
      params.putAll(cfgParams);
    }
  }

  public void updateLastTime() {
    // lastUpdateTime always moves to now. resumeTime is set only when no span is open, so an open
    // span keeps its start.
    lastUpdateTime = ClockHelper.getInstance().getDate().getTime();
    if (resumeTime == 0) {
      resumeTime = ClockHelper.getInstance().getDate().getTime();
    }
  }

  public void saveInstallTime() {
    long installTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 206), 0);
    // The time is written only when none is stored (0), so later calls keep the first value.
    if (installTime == 0) {
      PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 25), ClockHelper.getInstance().getDate().getTime());
    }
  }

  public String getSessionTag() {
    long installTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 35), 0);
    long now = ClockHelper.getInstance().getDate().getTime();
    // 距记录时间满一天
    return (now - installTime) >= 86400000L
        ? StringDecoder.decode(new byte[]{}, 209)
        : StringDecoder.decode(new byte[]{}, 164);
  }

  /**
   * 分发到处理器
   */
  public final boolean dispatchToHandler(String event, Map<String, Object> params) {
    // When AdManager2 has a handler, the event goes to EventReporter.recordEvent and report skips
    // saveRecord.
    if (AdManager2.getInstance().hasHandler(event)) {
      EventReporter.getInstance().recordEvent(event, params);
      return true;
    }
    return false;
  }

  /**
   * Activity 切出事件处理
   */
  public void onActivityPaused(Activity activity) {
    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 129),
        StringDecoder.decode(new byte[]{}, 136) + activity.getLocalClassName());
    if (activity instanceof IBase) {
      Logger2.logEvent(StringDecoder.decode(new byte[]{}, 202),
          StringDecoder2.decode(new byte[]{}, 194) + resumeTime);
      // Locks the same monitor as the synchronized report method. Example: a resume at 1000 and a
      // pause at 61000 add 60000 ms. A difference that is not positive is dropped, but resumeTime
      // is still reset to 0.
      synchronized (this) {
        if (resumeTime > 0) {
          long sendTime = ClockHelper.getInstance().getDate().getTime();
          int duration = (int) (sendTime - resumeTime);
          resumeTime = 0;
          if (duration > 0) {
            AppContext.getInstance().addSessionTime(duration);
          }
        }
      }
      // Syncs pending events on every IBase pause, whether or not a span was open.
      EventReporter.getInstance().syncEvents();
    }
  }

  public void reportWithTags(String eventName, HashMap<String, String> tags) {
    ConfigManager.getInstance().reportEvent(eventName, tags);
  }

  public void reportMap(Map<String, Object> cfg) {
    ConfigManager.getInstance().updateConfig(cfg);
  }

  /**
   * 会话事件统一处理入口
   */
  public synchronized void report(String eventName, Map<String, Object> params) {
    try {
      // A null params map reaches trySend as null and is only replaced with an empty map
      // afterwards.
      if (trySend(eventName, params)) return;
      if (params == null) params = new HashMap<>();

      // For these two event names, ConfigManager report parameters are merged first, so
      // fillEventParams can overwrite them.
      if (StringDecoder2.decode(new byte[]{}, 10).equals(eventName)
          || StringDecoder2.decode(new byte[]{}, 160).equals(eventName)) {
        params.putAll(ConfigManager.getInstance().buildReportParams(eventName, 0));
      }

      fillEventParams(eventName, params);
      AppContext.getInstance().cacheEvent(eventName, params);
      if (!dispatchToHandler(eventName, params)) {
        EventReporter.getInstance().saveRecord(eventName, new JSONObject(params).toString());
      }
      // 积累到一定条数后同步
      if (EventReporter.getInstance().countRecords() >= 30) {
        // The count is read after the save above, so the 30th stored record triggers the sync.
        EventReporter.getInstance().syncEvents();
      }
    } catch (Throwable e) {
      // Every Throwable is printed and swallowed, so a failed report never reaches the caller.
      e.printStackTrace();
    }
  }

  public void trackEvent(String eventName) {
    ConfigManager.getInstance().storeEvent(eventName);
  }

  public void stopSessionTimer() {
    SessionTimer.getTimer().stop();
  }

  public void init(Context context) {
    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 132));
    this.context = context;
    try {
      // Resets a config int to 0 before the components start. If any step throws, the remaining
      // steps are skipped and the error is logged.
      ConfigManager.getInstance().putIntValue(StringDecoder2.decode(new byte[]{}, 103), 0);
      AdManager2.getInstance().init();
      ClockHelper.getInstance().start();
      EventReporter.getInstance().initDatabase(context);
      DeviceInfo.getInstance().collect();
      AppContext.getInstance().startSession();
      SessionTimer.getTimer().start();
      ConfigManager.getInstance().sendStoredEvents();
      ConfigManager.getInstance().markStartTime();
    } catch (Throwable e) {
      e.printStackTrace();
      Logger2.logEvent(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 40) + e);
    }
  }

  public void storeString(String val) {
    PrefsStore.putString(StringDecoder.decode(new byte[]{}, 191), val);
  }

  public void reportWithIds(int adPos, String adId, String adName) {
    HashMap<String, Object> params = AppContext.getInstance().buildParams(adPos, adId, adName);
    // Sends the ad position, id and name through report under a fixed event name, so they follow
    // the same filtering and storage path as other events.
    report(StringDecoder.decode(new byte[]{}, 152), params);
  }

  public void onActivityResumed(Activity activity) {
    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 36),
        StringDecoder2.decode(new byte[]{}, 9) + activity.getLocalClassName());
    if (activity instanceof IBase) {
      // An open span is kept, so repeated resumes without a pause do not restart its start time.
      if (resumeTime == 0) {
        resumeTime = ClockHelper.getInstance().getDate().getTime();
      }
    }
  }

  public void sendPending() {
    ConfigManager.getInstance().flushPending();
  }
}
