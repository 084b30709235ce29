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

public class AnalyticsHub extends Singleton {

    private boolean initialized = false;
    private final List<StatsProvider> plugins = new ArrayList<>();

    private int behaviorState = -1; // 1 成功 0 失败 -1 未知

    private void loadPlugins(Context context) {
        // 从配置中读取插件类名并逐个加载
        List<String> classList = new ArrayList<>();
        try {
            String chid = Prefs.getInstance().get(StringDecoder.decode(new byte[]{}, 107));
            List<String> list = AssetPackLoader.loadConfigs(context, chid);
            if (list == null || list.size() == 0) {
                return;
            }
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            for (String s : list) {
                InputStream inputStream = new ByteArrayInputStream(s.getBytes());
                Document document = builder.parse(inputStream);
                Element root = document.getDocumentElement();
                if (root == null) {
                    continue;
                }
                NodeList assetTable = root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 223));
                Element assetInfo = (Element) assetTable.item(0);
                if (assetInfo == null) continue;
                if (classList.contains(assetInfo.getTextContent())) continue;
                classList.add(assetInfo.getTextContent());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String obj : classList) {
            loadPluginClass(obj, context);
        }
    }

    private void loadPluginClass(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class clz = StatsProvider.class;
            Class<?> newCls = classLoader.loadClass(className);
            if (clz.isAssignableFrom(newCls)) {
                StatsProvider provider = (StatsProvider) newCls.newInstance();
                plugins.add(provider);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }

    public void recordBehavior(String behavior, HashMap<String, String> parameters) {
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

    public void activityOnActivityResult(Activity activity, int param_one, int param_two, Intent intent) {
        for (StatsProvider provider : plugins) {
            provider.onActivityResult(activity, param_one, param_two, intent);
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

    public void bonus(double param_one, int param_two) {
        for (StatsProvider provider : plugins) {
            provider.bonus(param_one, param_two);
        }
    }

    public void bonus(String item, int num, double price, int param_three) {
        for (StatsProvider provider : plugins) {
            provider.bonus(item, num, price, param_three);
        }
    }

    public void buy(String item, int num, double price) {
        for (StatsProvider provider : plugins) {
            provider.buy(item, num, price);
        }
    }

    public void event(Context context, String paramName) {
        // 带特定前缀的事件附加计时参数后转交带参数的重载
        if (!TextUtils.isEmpty(paramName) && paramName.startsWith(StringDecoder.decode(new byte[]{}, 229))) {
            HashMap<String, String> parameters = new HashMap<>();
            int i = AppTimer.getInstance().secondsSinceSessionStart();
            if (i > 40) {
                String str = "" + 40;
                parameters.put(StringDecoder2.decode(new byte[]{}, 213), str);
                parameters.put(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 33));
            } else {
                String str = "" + i;
                parameters.put(StringDecoder.decode(new byte[]{}, 49), str);
            }
            String str = "" + i;
            parameters.put(StringDecoder2.decode(new byte[]{}, 135), str);
            event(context, paramName, parameters);
            return;
        }
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName);
        }
        recordBehavior(paramName, null);
    }

    public void event(Context context, String paramName, String paramValue) {
        if (paramValue == null) {
            event(context, paramName);
            return;
        }
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName, paramValue);
        }

        HashMap<String, String> parameters = new HashMap<>(1);
        parameters.put(paramName, paramValue);
        recordBehavior(paramName, parameters);
    }

    public void event(Context context, String paramName, HashMap<String, String> parameters) {
        try {
            HashMap<String, String> values = new HashMap<>(parameters);
            for (StatsProvider provider : plugins) {
                provider.event(context, paramName, new HashMap<>(values));
            }
            HashMap<String, String> event = new HashMap<>(values);
            recordBehavior(paramName, event);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void eventValue(Context context, String param_two, HashMap<String, String> parameters, int param_three) {
        for (StatsProvider provider : plugins) {
            provider.eventValue(context, param_two, parameters, param_three);
        }
    }

    public void failLevel(String param_one, String param_two) {
        for (StatsProvider provider : plugins) {
            provider.failLevel(param_one, param_two);
        }
        recordBehavior(StringDecoder2.decode(new byte[]{}, 72) + param_one, null);
    }

    public void finishLevel(String param_one, String param_two) {
        for (StatsProvider provider : plugins) {
            provider.finishLevel(param_one, param_two);
        }
        recordBehavior(StringDecoder2.decode(new byte[]{}, 102) + param_one, null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (StatsProvider provider : plugins) {
                provider.init(context);
            }

            int total = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 137), 0);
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
        String tag = EventParams.tag();
        values.put(StringDecoder.decode(new byte[]{}, 15), tag);
        String code = "" + EventParams.code();
        values.put(StringDecoder.decode(new byte[]{}, 53), code);
        String mode = "" + EventParams.mode();
        values.put(StringDecoder.decode(new byte[]{}, 96), mode);
        String extra = "" + EventParams.extra();
        values.put(StringDecoder.decode(new byte[]{}, 216), extra);
        for (StatsProvider provider : plugins) {
            provider.event(context, paramName, values);
        }
    }

    public void onPageEnd(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.onPageEnd(param_one);
        }
    }

    public void onPageStart(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.onPageStart(param_one);
        }
    }

    public void pay(double g, double u, int i) {
        for (StatsProvider provider : plugins) {
            provider.pay(g, u, i);
        }
    }

    public void pay(double g, String u, int i, double r, int i2) {
        for (StatsProvider provider : plugins) {
            provider.pay(g, u, i, r, i2);
        }
    }

    public void profileSignIn(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.profileSignIn(param_one);
        }
    }

    public void profileSignIn(String param_two, String param_three) {
        // callers pass (user id, provider); plug-ins take (provider, user id)
        for (StatsProvider provider : plugins) {
            provider.profileSignIn(param_three, param_two);
        }
    }

    public void profileSignOff() {
        for (StatsProvider provider : plugins) {
            provider.profileSignOff();
        }
    }

    public void setAccountId(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.setAccountId(param_one);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (StatsProvider provider : plugins) {
            provider.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 param_one) {
        for (StatsProvider provider : plugins) {
            provider.setOpenGLContext(param_one);
        }
    }

    public void setPlayerLevel(int param_one) {
        for (StatsProvider provider : plugins) {
            provider.setPlayerLevel(param_one);
        }
        recordBehavior(StringDecoder.decode(new byte[]{}, 241) + param_one, null);
    }

    public void startLevel(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.startLevel(param_one);
        }
        recordBehavior(StringDecoder2.decode(new byte[]{}, 136) + param_one, null);

    }

    public void trackCommonParameter(Map<String, Object> param_one) {
        for (StatsProvider provider : plugins) {
            provider.trackCommonParameter(param_one);
        }
    }

    public void trackCustomParameter(String param_one) {
        for (StatsProvider provider : plugins) {
            provider.trackCustomParameter(param_one);
        }
    }

    public void use(String param_one, int param_two, double param_three) {
        for (StatsProvider provider : plugins) {
            provider.use(param_one, param_two, param_three);
        }
    }

}
