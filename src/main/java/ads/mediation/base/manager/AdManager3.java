package ads.mediation.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bridge.StringUtils2;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

import ad.video.view.VideoAdView;
import app.cache.loader.CacheLoader;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdManager2;
import ads.mediation.base.AppContextProvider;
import ads.mediation.platform.base.AdPlugin;
import ads.mediation.base.video.AdPlatformBaseVideo;
import app.ui.util.task.cache.Singleton;
import app.component.registry.ComponentBindings;
import ads.mediation.common.runtime.component.service.Bootstrap;
import ads.mediation.common.runtime.component.service.Preloader;
import ads.mediation.common.runtime.component.service.SourceGate;
import app.assets.crypto.AssetPackLoader;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;
import app.assets.crypto.MainThread;
import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;
import app.config.model.core.data.RequestSigner;
import app.prefs.Prefs;
import ads.util.core.text.decode.StringDecoder;
import ads.util.core.text.decode.StringDecoder2;

public final class AdManager3 extends Singleton {

    public static final List<String> sources = new ArrayList<>();
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerCache = new ConcurrentHashMap<>();
    public Application application = null;
    public List<AdPlugin> plugins = new ArrayList<>();
    public ConcurrentHashMap<Integer, AdData> adDataMap = new ConcurrentHashMap<>();
    public int slotWidth = -1;
    public boolean enabled = true;
    public int viewState = 1;
    public int displayMode = 0;
    public int savedWidth = -3;
    static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public AdManager3() {
        new Handler(Looper.getMainLooper());
    }

    public static int getDisplayMode(AdManager3 adManager3) {
        return adManager3.displayMode;
    }

    public static int getSlotWidth(AdManager3 adManager3) {
        return adManager3.slotWidth;
    }

    public static int setSavedWidth(AdManager3 adManager3, int i) {
        adManager3.savedWidth = i;
        return i;
    }

    public static AdManager3 get() {
        return (AdManager3) Singleton.getInstance(AdManager3.class);
    }

    public static int getSavedWidth(AdManager3 adManager3) {
        return adManager3.savedWidth;
    }

    public void activityOnCreate(Activity activity) {

    }

    public void activityOnDestroy(Activity activity) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onDestroy();
            }
        }
        String sb = "" + activity.hashCode();
        if (this.containerCache.containsKey(sb)) {
            this.containerCache.remove(sb);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onPause();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 248));
        for (AdPlugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        loadSources();
        initPlugins();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationAttachBaseContext(application, context);
            }
        }
        Bootstrap bootstrap = ComponentBindings.component25;
        if (bootstrap != null) {
            bootstrap.start();
        }
        CacheLoader.loadCache();
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationOnCreate(application);
            }
        }
    }

    public void loadSources() {
        sources.clear();
        List list;
        try {
            String str = Prefs.getInstance().get(StringDecoder2.decode(new byte[]{}, 46));
            list = AssetPackLoader.listEntries(this.application, str);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder2.decode(new byte[]{}, 193);
        try {
            Logger2.logDebug(tag, StringDecoder2.decode(new byte[]{}, 183) + list.size());
            for (int i = 0; i < list.size(); i++) {
                String entry = (String) list.get(i);
                Element documentElement = newDocumentBuilderFactory().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 79)).item(0);
                    if (element != null) {
                        List<String> list1 = sources;
                        if (!list1.contains(element.getTextContent())) {
                            list1.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so that no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        return factory;
    }

    public Application getApplication() {
        return this.application;
    }

    public void loadPlugin(String str) {
        if (str == null) {
            return;
        }
        ClassLoader classLoader = AdManager3.class.getClassLoader();
        try {
            if (!assertionsOff && classLoader == null) {
                throw new AssertionError();
            }
            Class<AdPlugin> cls = AdPlugin.class;
            Class loadClass = classLoader.loadClass(str);
            if (cls.isAssignableFrom(loadClass)) {
                AdPlugin adPlugin = (AdPlugin) loadClass.newInstance();
                if (adPlugin.init(currentActivity())) {
                    this.plugins.add(adPlugin);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final AdData findAd(HashMap<String, String> hashMap, boolean z) {
        if (hashMap == null) {
            return null;
        }
        String str = hashMap.get(StringDecoder.decode(new byte[]{}, 219));
        if (str == null) {
            return null;
        }
        AdData adData = this.adDataMap.get(Integer.parseInt(str));
        if (z && adData != null && hashMap.size() > 5) {
            adData.setParams(hashMap);
        }
        return adData;
    }

    public AdPlatformBaseVideo buildVideoView(String str, int i, int i2, int i3, int i4) {
        HashMap<String, String> parseJson = CacheLoader.parseJson(StringUtils2.buildUrl(str, i, i2, i3, i4, 0));
        if (parseJson.containsKey(StringDecoder.decode(new byte[]{}, 243))) {
            return findVideo(new AdData(parseJson));
        }
        String str2 = StringDecoder2.decode(new byte[]{}, 46) + str;
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 162), str2);
        return null;
    }

    public void collapseContainer() {
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 37));
        if (this.viewState == 0) {
            return;
        }
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 220));
        this.viewState = 0;
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 103));
                if (container != null) {
                    int displayMode = getDisplayMode(AdManager3.this);
                    if (displayMode != 1) {
                        if (displayMode == 2) {
                            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                            if (getSavedWidth(AdManager3.this) == -3) {
                                setSavedWidth(AdManager3.this, layoutParams.width);
                            }
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            container.setLayoutParams(layoutParams);
                        }
                        container.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams layoutParams2 = container.getLayoutParams();
                        if (getSavedWidth(AdManager3.this) == -3) {
                            setSavedWidth(AdManager3.this, layoutParams2.width);
                        }
                        layoutParams2.height = 1;
                        layoutParams2.width = 1;
                        container.setLayoutParams(layoutParams2);
                    }
                }
            }
        });
    }

    public AdData findAdByName(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return getAd(CacheLoader.parseJson(str));
    }

    public void removeAd(AdData ac) {
        if (ac != null) {
            int id = ac.getId();
            if (this.adDataMap.containsKey(id)) {
                this.adDataMap.remove(Integer.valueOf(id));
            }
            String source = ac.getSource();
            if (source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 163)) || source.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 206))) {
                AdCore.getInstance().dropAd(id);
            }
            ac.release();
        }
    }

    public final void adjustLayout(AdData ac) {
        String source = ac.getSource();
        String type = ac.getType();
        String sb = StringDecoder2.decode(new byte[]{}, 223) +
                source +
                StringDecoder2.decode(new byte[]{}, 109) +
                type
                + StringDecoder2.decode(new byte[]{}, 0) + ac.getGravity();
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 84), sb);
        if (TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 111)) || TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 104)) || TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 197)) || TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 89))) {
            FrameLayout container;
            FrameLayout.LayoutParams layoutParams;
            try {
                int gravity = ac.getGravity();
                container = getContainer(StringDecoder.decode(new byte[]{}, 118));
                layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                if (gravity < 100) {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    // values of 100 and more put the container at the top, the rest is an offset
                    int offset = gravity - 100;
                    ac.setExtra(StringDecoder2.decode(new byte[]{}, 231), "" + offset);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(layoutParams);
            } catch (Exception e) {
                Logger2.logDebugThrowable(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 86), e);
            }
        }
    }

    public boolean loadAdSource(final ClockHelper helper) {
        SourceGate sourceGate = ComponentBindings.component26;
        if (sourceGate != null) {
            sourceGate.load();
        }
        Preloader preloader = ComponentBindings.component27;
        if (preloader != null) {
            preloader.start();
        }
        final AdPlugin plugin = findPlugin(helper.getPluginName());
        if (plugin != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.loadAdSource(helper);
                }
            });
            return true;
        }
        return false;
    }

    public final void scheduleCheck(final AdData acVar) {
        if (acVar != null && acVar.getType().equals(StringDecoder.decode(new byte[]{}, 67)) || acVar.getType().equals(StringDecoder.decode(new byte[]{}, 134))) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager3.this.runReflective();
                }
            }, 2000L);
        }
    }

    public int[] runReflective() {
        int[] is = {0, 0};
        Class c;
        try {
            c = Class.forName(StringDecoder2.decode(new byte[]{}, 64));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return is;
        } catch (Exception e) {
            e.printStackTrace();
            return is;
        } catch (Throwable e) {
            return is;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 149);
        try {
            c.getDeclaredMethod(methodName).invoke(c.newInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return is;
        }
        return is;
    }

    public AdHost createResponse(final AdData ad) {
        return new AdHost() {
            @Override
            public Activity getActivity() {
                return currentActivity();
            }

            @Override
            public void onClick(View view, String str) {
                if (ad != null && (ad.getSource().equals(StringDecoder.decode(new byte[]{}, 123)) || ad.getSource().equals(StringDecoder.decode(new byte[]{}, 63)) || ad.getType().equals(StringDecoder.decode(new byte[]{}, 29)))) {
                    ad.markDone();
                }
                if (!ad.getPlatform().equals(StringDecoder.decode(new byte[]{}, 32)) && !ad.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 5))) {
                    if (ad.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 128))) {
                        AdManager3.get().showView(view, StringDecoder2.decode(new byte[]{}, 234));
                    } else {
                        AdManager3.get().showView(view, str);
                    }
                } else if (ad.needsShow()) {
                    AdManager3.get().bindView(view, StringDecoder.decode(new byte[]{}, 207), ad);
                } else {
                    AdManager3.get().bindView(view, str, ad);
                }
            }
        };
    }

    public void updateAd(String str, boolean z, int i2) {
        AdData findAd = findAd(CacheLoader.parseJson(str), false);
        if (findAd != null) {
            if (z) {
                findAd.close();
            } else {
                findAd.setState(i2);
            }
        }
    }

    public List<AdData> parseAds(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bArr = new byte[1];
        bArr[0] = 63;
        String[] split = str.split(StringDecoder2.decode(bArr, 28));
        List<AdData> arrayList = new ArrayList<>();
        for (String str2 : split) {
            arrayList.add(getAd(CacheLoader.parseJson(str2)));
        }
        return arrayList;
    }

    public boolean tryLoad(AdPlatformBaseVideo adPlatformBaseVideo, AdHost adResponse) {
        if (adPlatformBaseVideo != null && adPlatformBaseVideo.getAd() != null) {
            try {
                AdData adData = adPlatformBaseVideo.getAd();
                AdData findAd = findAdById(adData.getId());
                HashMap<String, String> params = adData.getParams();
                if (!adData.getType().equals(StringDecoder2.decode(new byte[]{}, 97))) {
                    RequestSigner.buildSignedQuery(params);
                }
                findAd.attach(adData);
                if (this.adDataMap.size() > 30) {
                    cleanupAds();
                }
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 177) + adData);
                scheduleCheck(adData);
                return AdCore.getInstance().showVideo(adPlatformBaseVideo, adResponse);
            } catch (Exception e) {
                // a failed show is reported as not shown
            }
        }
        return false;
    }

    public boolean tryShow(AdData ac) {
        return AdCore.getInstance().canShow(ac);
    }

    public void cleanupAds() {
        synchronized (this) {
            Iterator<Integer> iterator = this.adDataMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer num = iterator.next();
                AdData adData = this.adDataMap.get(num);
                if (adData != null && (adData.getState() == AdData.STATE_LOADED || adData.getState() == AdData.STATE_CLOSED)) {
                    adData.release();
                    iterator.remove();
                }
            }
        }
    }

    public void bindView(View view, String str, AdData ac) {
        attachView(view, str, resolveContainer(str, ac));
    }

    public final AdData getAd(HashMap<String, String> hashMap) {
        return findAd(hashMap, true);
    }

    public FrameLayout getContainer(String str) {
        Activity currentActivity = currentActivity();
        if (currentActivity == null) {
            return null;
        }
        if (!str.equals(StringDecoder2.decode(new byte[]{}, 31))
                && !str.equals(StringDecoder2.decode(new byte[]{}, 191)) || currentActivity instanceof IInApp) {
            return getOrCreateContainer(currentActivity, str);
        }
        return null;
    }

    public void layoutAds() {
        if (this.viewState == 1) {
            return;
        }
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 239));
        this.viewState = 1;
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder2.decode(new byte[]{}, 58));
                FrameLayout container2 = getContainer(StringDecoder2.decode(new byte[]{}, 50));
                String s = StringDecoder.decode(new byte[]{}, 49)
                        + container2
                        + StringDecoder2.decode(new byte[]{}, 140) + (container2 != null ? container2.getChildCount() : 0);
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 2), s);
                String s1 = StringDecoder2.decode(new byte[]{}, 14) + container
                        + StringDecoder2.decode(new byte[]{}, 107) + (container != null ? container.getChildCount() : 0);
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 34), s1);
                if (container != null && container.getChildCount() > 0 || container2 != null && container2.getChildCount() > 0) {
                    collapseContainer();
                    return;
                }
                FrameLayout container3 = getContainer(StringDecoder.decode(new byte[]{}, 253));
                if (container3 != null) {
                    int mode = getDisplayMode(AdManager3.this);
                    if (mode != 1) {
                        if (mode == 2) {
                            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) container3.getLayoutParams();
                            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams2.width = getSavedWidth(AdManager3.this) != -3 ? getSavedWidth(AdManager3.this) : getSlotWidth(AdManager3.this);
                            setSavedWidth(AdManager3.this, -3);
                            container3.setLayoutParams(layoutParams2);
                        }
                        container3.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container3.getLayoutParams();
                        String s2 = StringDecoder2.decode(new byte[]{}, 88)
                                + getSlotWidth(AdManager3.this)
                                + StringDecoder2.decode(new byte[]{}, 170) + layoutParams.width
                                + StringDecoder2.decode(new byte[]{}, 136)
                                + getSavedWidth(AdManager3.this);
                        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 97), s2);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = getSavedWidth(AdManager3.this) != -3 ? getSavedWidth(AdManager3.this) : getSlotWidth(AdManager3.this);
                        setSavedWidth(AdManager3.this, -3);
                        container3.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    // The loaded native ad of the request with this key
    public VideoAdView getView(String key) {
        return AppContextProvider.getInstance().nativeAds.get(key);
    }

    public AdPlatformBaseVideo createVideoView(String str) {
        return buildVideoView(str, 0, 0, 0, 0);
    }

    public void closeAd(String str) {
        AdCore.getInstance().closeAd(str);
    }

    public Activity currentActivity() {
        Activity topActivity = ActivityHolder.getInstance().getActivity();
        if (topActivity != null) {
            String s = StringDecoder.decode(new byte[]{}, 230) + topActivity.getLocalClassName();
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 132), s);
        }
        return topActivity == null ? AdManager2.getInstance().getDefaultActivity() : topActivity;
    }

    public AdPlugin findPlugin(String str) {
        for (AdPlugin adPlugin : this.plugins) {
            if (adPlugin != null && adPlugin.getName().equalsIgnoreCase(str)) {
                return adPlugin;
            }
        }
        return null;
    }

    public int getAdState(int i2) {
        AdData findAdById = findAdById(i2);
        if (findAdById != null) {
            return findAdById.getStatusCode();
        }
        return 0;
    }

    public int getViewState() {
        return this.viewState;
    }

    public final FrameLayout getOrCreateContainer(Activity activity, String str) {
        String sb = "" + activity.hashCode();
        HashMap<String, FrameLayout> hashMap = this.containerCache.get(sb);
        if (hashMap != null) {
            if (hashMap.containsKey(str)) {
                return hashMap.get(str);
            }
        } else {
            hashMap = new HashMap<>();
            FrameLayout container = new FrameLayout(activity);
            container.setTag(StringDecoder2.decode(new byte[]{}, 11));
            activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 74), container);
            FrameLayout container2 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            container2.setTag(StringDecoder2.decode(new byte[]{}, 88));
            activity.addContentView(container2, layoutParams);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 178), container2);
            hashMap.put(StringDecoder.decode(new byte[]{}, 118), container2);
            FrameLayout container3 = new FrameLayout(activity);
            container3.setTag(StringDecoder.decode(new byte[]{}, 95));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 213));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // shorter and longer side of the screen, whatever the orientation
            int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            if ((float) min / max > 0.8
                    || ActivityConfigHelper.getInstance().getOrientation() == 0) {
                this.slotWidth = max * 3 / 5;
            } else {
                this.slotWidth = -1;
            }
            String s2 = StringDecoder2.decode(new byte[]{}, 182) + this.slotWidth
                    + StringDecoder2.decode(new byte[]{}, 210) + displayMetrics.heightPixels;
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 242), s2);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.slotWidth, -2);
            layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(container3, layoutParams2);
            hashMap.put(StringDecoder.decode(new byte[]{}, 7), container3);
            hashMap.put(StringDecoder.decode(new byte[]{}, 231), container3);
            FrameLayout container4 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container4.setTag(StringDecoder2.decode(new byte[]{}, 28));
            activity.addContentView(container4, layoutParams3);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 72), container4);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 74), container4);
            FrameLayout container5 = new FrameLayout(activity);
            activity.addContentView(container5, new FrameLayout.LayoutParams(1, 1));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 227), container5);
            FrameLayout container6 = new FrameLayout(activity);
            activity.addContentView(container6, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 158), container6);
            FrameLayout container7 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container7.setTag(StringDecoder2.decode(new byte[]{}, 168));
            activity.addContentView(container7, layoutParams4);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 246), container7);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 16), container7);
            this.containerCache.put(sb, hashMap);
            if (hashMap.get(str) != null) {
                return hashMap.get(str);
            }
        }
        FrameLayout container8 = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container8.setTag(str);
        activity.addContentView(container8, layoutParams5);
        hashMap.put(str, container8);
        this.containerCache.put(sb, hashMap);
        return container8;
    }

    public void finishAd(String str) {
        final AdData ad = getAd(CacheLoader.parseJson(str));
        if (ad != null) {
            ad.finish();
            AdManager2.getInstance().removeAd(ad);
        }
        final AdPlugin findPlugin = ad != null ? findPlugin(ad.getPluginName()) : null;
        if (findPlugin != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String source = ad.getSource();
                        if (source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 214)) || source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 87))) {
                            AdCore.getInstance().dropAd(ad.getId());
                        }
                        findPlugin.clearTimeOutAd(ad);
                        cleanupAds();
                    } catch (Throwable th) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 68));
                    }
                }
            });
        }
    }

    public void showView(View view, String str) {
        attachView(view, str, getContainer(str));
    }

    public void showContainer() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 73));
                if (container != null) {
                    if (getDisplayMode(AdManager3.this) != 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(layoutParams);
                    }
                    container.requestLayout();
                    if (container.getChildCount() > 0 && getViewState() == 1) {
                        collapseContainer();
                    }
                }
            }
        });
    }

    public void hideContainer() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 102));
                String s = StringDecoder.decode(new byte[]{}, 87) + getDisplayMode(AdManager3.this);
                Log.i(StringDecoder.decode(new byte[]{}, 57), s);
                if (container != null) {
                    if (getDisplayMode(AdManager3.this) != 1) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    public void initPlugins() {
        for (String str : sources) {
            loadPlugin(str);
        }
    }

    public void dismissAd(String str) {
        closeAd(str);
    }

    public void checkAd(String str) {
        final AdData ad = getAd(CacheLoader.parseJson(str));
        if (ad != null) {
            synchronized (this) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = ad.getPluginName();
                        AdPlugin findPlugin = AdManager3.this.findPlugin(pluginName);
                        if (findPlugin != null) {
                            findPlugin.checkAD(ad);
                        } else {
                            String s2 = StringDecoder.decode(new byte[]{}, 170) + pluginName;
                            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 45), s2);
                        }
                    }
                });
            }
        }
    }

    public void loadAd(String str) {
        final AdData adData = new AdData();
        if (adData.matches(str)) {
            synchronized (this) {
                this.adDataMap.put(adData.getId(), adData);
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = adData.getPluginName();
                        AdPlugin findPlugin = AdManager3.this.findPlugin(pluginName);
                        if (findPlugin != null) {
                            if (adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 8)) || adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 128)) || adData.getSource().contains(StringDecoder.decode(new byte[]{}, 154)) || adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 201))) {
                                adData.setTradeIdListener(new AdData.TradeIdListener() {
                                    @Override
                                    public void onEvent(String str, String str2) {
                                        String s5 = StringDecoder.decode(new byte[]{}, 27) + adData.getId();
                                        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 157), s5);
                                    }

                                    @Override
                                    public void onVideoReady(AdPlatformBaseVideo videoAdView) {
                                        AdCore.getInstance().registerVideo(adData.getId(), videoAdView);
                                        String s3 = StringDecoder2.decode(new byte[]{}, 16) + adData.getId();
                                        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 155), s3);
                                    }
                                });
                            }
                            adData.markLoading();
                            findPlugin.loadAD(adData);
                            SourceTracker.getInstance().trackSource(adData.getSource());
                        } else {
                            adData.setError("", StringDecoder.decode(new byte[]{}, 18) + pluginName);
                            String s2 = StringDecoder.decode(new byte[]{}, 5) + pluginName;
                            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 252), s2);
                        }
                    }
                });
            }
        }
    }

    public void onProgress(String str, int i2) {
    }

    public void onStatus(String str) {
    }

    public AdData findAdById(int i) {
        if (i < 0) {
            return null;
        }
        return this.adDataMap.get(i);
    }

    public void stopAd(String str) {
        final AdData ad = getAd(CacheLoader.parseJson(str));
        if (ad != null) {
            synchronized (this) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager3.this.processAd(ad);
                    }
                });
            }
        }
    }

    public void refreshAd(String str) {
        AdData adData;
        List<AdData> parseAds = AdManager3.get().parseAds(str);
        if (parseAds != null) {
            adData = parseAds.get(0);
            if (adData != null && parseAds.size() > 1) {
                adData.setExtra(StringDecoder2.decode(new byte[]{}, 28), str);
            }
        } else {
            adData = null;
        }
        HashMap<String, String> parseJson = CacheLoader.parseJson(str);
        if (adData != null) {
            adData.setParams(parseJson);
            synchronized (this) {
                final AdData adData2 = adData;
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager3.this.showAd(adData2, createResponse(adData2));
                    }
                });
            }
        }
    }

    public void processAd(AdData ac) {
        String sb = StringDecoder2.decode(new byte[]{}, 202) + ac;
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 39), sb);
        AdData findAdById = findAdById(ac.getId());
        if (findAdById != null) {
            findAdById.attach(ac);
            String pluginName = findAdById.getPluginName();
            AdPlugin findPlugin = findPlugin(pluginName);
            String sb2 = StringDecoder2.decode(new byte[]{}, 74) +
                    pluginName +
                    StringDecoder.decode(new byte[]{}, 109) +
                    ac.getPlatform() +
                    StringDecoder2.decode(new byte[]{}, 112) +
                    ac.getSource()
                    + StringDecoder.decode(new byte[]{}, 154) +
                    ac.getType();
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 5), sb2);
            if (!findAdById.getSource().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 214))
                    && !TextUtils.equals(findAdById.getSource(), StringDecoder.decode(new byte[]{}, 0))
                    && (!TextUtils.equals(findAdById.getSource(), StringDecoder2.decode(new byte[]{}, 227))
                    || findVideo(ac) == null)) {
                if (findPlugin != null) {
                    findPlugin.closeAD(findAdById);
                } else {
                    String s3 = StringDecoder2.decode(new byte[]{}, 51) + pluginName;
                    Logger2.logMessage(StringDecoder.decode(new byte[]{}, 251), s3);
                }
            } else {
                AdCore.getInstance().cancelAd(findAdById.getId());
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean showAd(AdData ad, final AdHost adHost) {
        SourceGate sourceGate = ComponentBindings.component26;
        if (sourceGate != null && sourceGate.isReady()
                && ComponentBindings.component26.isSupported(ad.getPlatform())
                && !ad.isShown()) {
            ad.setAttr(StringDecoder.decode(new byte[]{}, 231), "");
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 19));
            ad.invalidate();
            return false;
        }
        final AdData findAdById = findAdById(ad.getId());
        if (findAdById != null) {
            HashMap<String, String> params = findAdById.getParams();
            if (!ad.getType().equals(StringDecoder2.decode(new byte[]{}, 193))) {
                RequestSigner.buildSignedQuery(params);
            }
            findAdById.attach(ad);
            String pluginName = findAdById.getPluginName();
            if (this.adDataMap.size() > 30) {
                cleanupAds();
            }
            String s1 = StringDecoder2.decode(new byte[]{}, 45) + findAdById.getSummary();
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 29), s1);
            scheduleCheck(findAdById);
            final AdPlugin findPlugin = findPlugin(pluginName);
            String source = findAdById.getSource();
            adjustLayout(findAdById);
            if (findPlugin == null) {
                findAdById.setAttr("", StringDecoder2.decode(new byte[]{}, 35) + pluginName);
                String s3 = StringDecoder2.decode(new byte[]{}, 247) + pluginName;
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 56), s3);
                AdCore.getInstance().dropAd(findAdById.getId());
                return false;
            }
            findAdById.markOpening();
            if (!source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 107))
                    && !source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 151))) {
                if (findVideo(ad) != null) {
                    String currentSource = findAdById.getSource();
                    if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 163), currentSource)) {
                        return AdCore.getInstance().show(findAdById, adHost);
                    }
                }
                findAdById.beforeOpen();
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adHost != null) {
                            findPlugin.openAD(findAdById, adHost);
                        } else {
                            findPlugin.openAD(findAdById, createResponse(findAdById));
                        }
                    }
                });
                return true;
            }
            return AdCore.getInstance().show(findAdById, adHost);
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 189));
        return false;
    }

    public AdPlatformBaseVideo findVideo(AdData ad) {
        if (ad != null) {
            String s = StringDecoder.decode(new byte[]{}, 119)
                    + ad.getId()
                    + StringDecoder2.decode(new byte[]{}, 8) + ad.getSource();
            Logger2.logError(StringDecoder.decode(new byte[]{}, 225), s);
            AdPlatformBaseVideo video = (AdPlatformBaseVideo) AdCore.getInstance().getVideo(ad.getId());
            if (video != null) {
                video.getAd().update(ad);
            }
            return video;
        }
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 253));
        return null;
    }

    public FrameLayout resolveContainer(String str, AdData info) {
        Activity topActivity = ActivityHolder.getInstance().getActivity();
        if (topActivity == null) {
            return null;
        }
        String s1 = StringDecoder.decode(new byte[]{}, 185) + topActivity.getLocalClassName();
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 67), s1);
        if (!info.getPlatform().equals(StringDecoder.decode(new byte[]{}, 206)) && !info.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 208))) {
            return null;
        }
        if (!str.equals(StringDecoder.decode(new byte[]{}, 30)) && !str.equals(StringDecoder2.decode(new byte[]{}, 156))) {
            return getOrCreateContainer(topActivity, str);
        }
        return null;
    }

    public final void attachView(View view, String str, ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (!StringDecoder.decode(new byte[]{}, 172).equals(str) && !StringDecoder2.decode(new byte[]{}, 90).equals(str)) {
                viewGroup.removeAllViews();
            }
            if (!StringDecoder2.decode(new byte[]{}, 200).equals(str) && !StringDecoder.decode(new byte[]{}, 239).equals(str)) {
                if (StringDecoder.decode(new byte[]{}, 96).equals(str) || StringDecoder2.decode(new byte[]{}, 207).equals(str)) {
                    // swallow clicks so they do not reach the views below
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    String message = e.getMessage();
                    Logger2.logError(StringDecoder2.decode(new byte[]{}, 216), message);
                }
            }
            viewGroup.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }
}
