/*
 * Fans analytics calls out to a list of StatsProvider plug-ins, and relays level changes and the
 * three event overloads to TrackerManager as key behaviors. Plug-in class names come from XML
 * configs that AssetPackLoader returns for a pack name stored in Prefs. Only
 * applicationAttachBaseContext fills the list, so until it runs every forwarding method loops over
 * nothing. init runs once per instance, initializes each plug-in and fires start-up events through
 * the same event path. recordBehavior probes TrackerManager once and caches whether it can be
 * used.
 */
package com.talmetec.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.params.EventParams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.analytics.TrackerManager;
import app.prefs.Prefs;
import app.ui.util.task.cache.Singleton;
import app.assets.crypto.AppTimer;
import app.assets.crypto.AssetPackLoader;
import app.assets.crypto.PrefsStore;
import app.stats.StatsProvider;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

/**
 * Callers reach the shared instance through getInstance; the fields below are plain unsynchronized
 * instance state.
 */
public class AnalyticsHub extends Singleton {

    /**
     * Set on the first init call so that later calls do nothing.
     */
    private boolean initialized = false;
    /**
     * Filled only by loadPluginClass, in config order. Each load appends new instances; duplicate
     * names are skipped only within one load.
     */
    private final List<StatsProvider> plugins = new ArrayList<>();

    private int behaviorState = -1; // 1 成功 0 失败 -1 未知

    /**
     * Collects class names from every config, then instantiates them in the order they were first
     * seen.
     */
    private void loadPlugins(Context context) {
        // 从配置中读取插件类名并逐个加载
        List<String> classList = new ArrayList<>();
        try {
            // The stored value picks which asset pack AssetPackLoader reads its configs from.
            String packName = Prefs.getInstance().get(StringDecoder.decode(new byte[]{}, 107));
            List<String> configs = AssetPackLoader.loadConfigs(context, packName);
            // A null or empty config list returns before any class is loaded, leaving the plug-in
            // list unchanged.
            if (configs == null || configs.size() == 0) {
                return;
            }
            // One builder is reused to parse every config string.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            for (String config : configs) {
                // getBytes uses the platform default charset, so the parser sees the config in
                // that encoding.
                InputStream inputStream = new ByteArrayInputStream(config.getBytes());
                Document document = builder.parse(inputStream);
                Element root = document.getDocumentElement();
                if (root == null) {
                    continue;
                }
                // Only the first element with this tag counts; its text content is taken as a
                // fully qualified class name.
                NodeList assetTable = root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 223));
                Element assetInfo = (Element) assetTable.item(0);
                if (assetInfo == null) continue;
                // Repeated names are skipped, so each class is instantiated once per load.
                if (classList.contains(assetInfo.getTextContent())) continue;
                classList.add(assetInfo.getTextContent());
            }
        } catch (IOException e) {
            // A failure here stops reading the remaining configs, but names gathered before it are
            // still loaded by the loop below. For example, if the third of five configs fails to
            // parse, the first two classes are loaded.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String className : classList) {
            loadPluginClass(className, context);
        }
    }

    /**
     * Uses the hub's own class loader. Classes that do not implement StatsProvider are ignored.
     * Any failure, such as a missing class or no accessible no-arg constructor, is swallowed and
     * that plug-in is skipped.
     */
    private void loadPluginClass(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> pluginClass = classLoader.loadClass(className);
            if (StatsProvider.class.isAssignableFrom(pluginClass)) {
                StatsProvider provider = (StatsProvider) pluginClass.newInstance();
                plugins.add(provider);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Casts whatever Singleton keeps for this class key.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }

    /**
     * Parameters may be null; level and plain-event callers pass null.
     */
    public void recordBehavior(String behavior, HashMap<String, String> parameters) {
        // behaviorState is set to 0 before the probe, so a throwing TrackerManager.getInstance
        // leaves it at 0. After that, every call returns early and the probe is never retried.
        if (behaviorState == -1) {
            behaviorState = 0;
            try {
                TrackerManager.getInstance();
                behaviorState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (behaviorState != 1) {
            return;
        }
        TrackerManager.getInstance().dispatch(behavior, parameters);
    }

    /**
     * The lifecycle and purchase forwarders call plug-ins in list order and record no behavior.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (StatsProvider provider : plugins) {
            provider.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (StatsProvider provider : plugins) {
            provider.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (StatsProvider provider : plugins) {
            provider.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (StatsProvider provider : plugins) {
            provider.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (StatsProvider provider : plugins) {
            provider.onResume(activity);
        }
    }

    /**
     * Plug-ins are loaded here, so this must run before the other hub calls can reach any of them.
     * Each plug-in then gets its attach callback, ahead of applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadPlugins(application);
        for (StatsProvider provider : plugins) {
            provider.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (StatsProvider provider : plugins) {
            provider.applicationOnCreate(application);
        }
    }

    public void bonus(double coin, int source) {
        for (StatsProvider provider : plugins) {
            provider.bonus(coin, source);
        }
    }

    public void bonus(String item, int num, double price, int source) {
        for (StatsProvider provider : plugins) {
            provider.bonus(item, num, price, source);
        }
    }

    public void buy(String item, int num, double price) {
        for (StatsProvider provider : plugins) {
            provider.buy(item, num, price);
        }
    }

    /**
     * For example, at 55 seconds the map gets "40" under one key, a fixed marker entry, and "55"
     * under another key. At 12 seconds it gets "12" under a third key plus "12" under the shared
     * key.
     */
    public void event(Context context, String paramName) {
        // 带特定前缀的事件附加计时参数后转交带参数的重载
        if (!TextUtils.isEmpty(paramName) && paramName.startsWith(StringDecoder.decode(new byte[]{}, 229))) {
            HashMap<String, String> parameters = new HashMap<>();
            int seconds = AppTimer.getInstance().secondsSinceSessionStart();
            // 40 seconds is the cap. Exactly 40 still takes the else branch and reports 40 as the
            // raw value.
            if (seconds > 40) {
                parameters.put(StringDecoder2.decode(new byte[]{}, 213), "" + 40);
                parameters.put(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 33));
            } else {
                parameters.put(StringDecoder.decode(new byte[]{}, 49), "" + seconds);
            }
            parameters.put(StringDecoder2.decode(new byte[]{}, 135), "" + seconds);
            // The map overload already dispatches to plug-ins and records the behavior, so
            // returning here keeps the event from being sent twice.
            event(context, paramName, parameters);
            return;
        }
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName);
        }
        // Events without a prefix are recorded with no parameters.
        recordBehavior(paramName, null);
    }

    public void event(Context context, String paramName, String paramValue) {
        // A null value falls back to the plain overload, which may apply the timing parameters
        // above.
        if (paramValue == null) {
            event(context, paramName);
            return;
        }
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName, paramValue);
        }

        // The behavior map holds a single entry, keyed by the event name itself.
        HashMap<String, String> parameters = new HashMap<>(1);
        parameters.put(paramName, paramValue);
        recordBehavior(paramName, parameters);
    }

    public void event(Context context, String paramName, HashMap<String, String> parameters) {
        try {
            // A null map makes this copy throw, and the catch below absorbs it, so nothing is
            // dispatched.
            HashMap<String, String> values = new HashMap<>(parameters);
            for (StatsProvider provider : plugins) {
                // Each plug-in gets its own copy, so changes one makes do not reach the next
                // plug-in or the tracker. If a plug-in throws, the remaining plug-ins and
                // recordBehavior are skipped.
                provider.event(context, paramName, new HashMap<>(values));
            }
            recordBehavior(paramName, new HashMap<>(values));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The same map object goes to every plug-in, and no behavior is recorded.
     */
    public void eventValue(Context context, String event, HashMap<String, String> parameters, int value) {
        for (StatsProvider provider : plugins) {
            provider.eventValue(context, event, parameters, value);
        }
    }

    public void failLevel(String level, String reason) {
        for (StatsProvider provider : plugins) {
            provider.failLevel(level, reason);
        }
        // The behavior name is a decoded prefix joined to the level text, for example the prefix
        // followed by "3" for level "3".
        recordBehavior(StringDecoder2.decode(new byte[]{}, 72) + level, null);
    }

    public void finishLevel(String level, String result) {
        for (StatsProvider provider : plugins) {
            provider.finishLevel(level, result);
        }
        recordBehavior(StringDecoder2.decode(new byte[]{}, 102) + level, null);
    }

    public void init(Context context) {
        if (!initialized) {
            // The flag is set before the plug-in calls, so a nested or repeated init returns at
            // once.
            initialized = true;
            for (StatsProvider provider : plugins) {
                provider.init(context);
            }

            int total = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 137), 0);
            // A stored value of 0, which is also the default when the key is absent, triggers a
            // prefs write and an extra event before the event that fires on every first init.
            if (total == 0) {
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 242), 1);
                event(context, StringDecoder.decode(new byte[]{}, 221));
            }
            event(context, StringDecoder2.decode(new byte[]{}, 104));
        }
    }

    public void limitedEvent(Context context, String paramName, HashMap<String, String> parameters) {
        // 附加额外参数后只分发给插件，不记录关键行为
        HashMap<String, String> values = parameters == null ? new HashMap<String, String>() : parameters;
        values.put(StringDecoder.decode(new byte[]{}, 15), EventParams.tag());
        values.put(StringDecoder.decode(new byte[]{}, 53), "" + EventParams.code());
        values.put(StringDecoder.decode(new byte[]{}, 96), "" + EventParams.mode());
        values.put(StringDecoder.decode(new byte[]{}, 216), "" + EventParams.extra());
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName, values);
        }
    }

    public void onPageEnd(String pageName) {
        for (StatsProvider provider : plugins) {
            provider.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (StatsProvider provider : plugins) {
            provider.onPageStart(pageName);
        }
    }

    public void pay(double total, double currency, int source) {
        for (StatsProvider provider : plugins) {
            provider.pay(total, currency, source);
        }
    }

    public void pay(double total, String item, int amount, double price, int source) {
        for (StatsProvider provider : plugins) {
            provider.pay(total, item, amount, price, source);
        }
    }

    public void profileSignIn(String id) {
        for (StatsProvider provider : plugins) {
            provider.profileSignIn(id);
        }
    }

    public void profileSignIn(String userId, String signInProvider) {
        // callers pass (user id, provider); plug-ins take (provider, user id)
        for (StatsProvider provider : plugins) {
            provider.profileSignIn(signInProvider, userId);
        }
    }

    public void profileSignOff() {
        for (StatsProvider provider : plugins) {
            provider.profileSignOff();
        }
    }

    public void setAccountId(String id) {
        for (StatsProvider provider : plugins) {
            provider.setAccountId(id);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (StatsProvider provider : plugins) {
            provider.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (StatsProvider provider : plugins) {
            provider.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (StatsProvider provider : plugins) {
            provider.setPlayerLevel(level);
        }
        // As with the level methods, the number is appended to a decoded prefix to form the
        // behavior name.
        recordBehavior(StringDecoder.decode(new byte[]{}, 241) + level, null);
    }

    public void startLevel(String level) {
        for (StatsProvider provider : plugins) {
            provider.startLevel(level);
        }
        // Recorded the same way as failLevel and finishLevel, with its own prefix.
        recordBehavior(StringDecoder2.decode(new byte[]{}, 136) + level, null);

    }

    /**
     * The map is passed unchanged, so every plug-in sees the same object.
     */
    public void trackCommonParameter(Map<String, Object> paramMap) {
        for (StatsProvider provider : plugins) {
            provider.trackCommonParameter(paramMap);
        }
    }

    public void trackCustomParameter(String id) {
        for (StatsProvider provider : plugins) {
            provider.trackCustomParameter(id);
        }
    }

    public void use(String item, int amount, double price) {
        for (StatsProvider provider : plugins) {
            provider.use(item, amount, price);
        }
    }

}
