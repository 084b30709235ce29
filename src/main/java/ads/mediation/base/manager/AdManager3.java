/*
 * Coordinates ad plugins, ad records and the overlay containers that host ad views inside the
 * current activity. At attach time, class names read from XML asset entries become AdPlugin
 * instances; activity and application lifecycle calls are then forwarded to every plugin in the
 * list. Ad requests arrive as JSON, are parsed into parameter maps and matched by numeric id
 * against adDataMap; load, show, close and finish are then handed to the plugin named by the ad or
 * to AdCore. Views are placed into per-activity FrameLayouts built on demand, and viewState,
 * displayMode, slotWidth and savedWidth are shared between the collapse, restore, show and hide
 * methods that resize them on the main thread.
 */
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

    /**
     * Plugin class names collected by loadSources; static and cleared on each load, so the latest
     * asset scan replaces earlier results.
     */
    public static final List<String> sources = new ArrayList<>();
    /**
     * Containers per activity, keyed by the activity's hashCode as a string, then by container
     * name; removed in activityOnDestroy.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerCache = new ConcurrentHashMap<>();
    public Application application = null;
    /**
     * Only plugins whose init returned true are kept; lookups go through findPlugin by
     * case-insensitive name.
     */
    public List<AdPlugin> plugins = new ArrayList<>();
    /**
     * Ad records keyed by their id; filled by loadAd and trimmed by cleanupAds once it holds more
     * than 30 entries.
     */
    public ConcurrentHashMap<Integer, AdData> adDataMap = new ConcurrentHashMap<>();
    /**
     * Width of the banner slot, set when an activity's containers are first built; -1 equals
     * MATCH_PARENT.
     */
    public int slotWidth = -1;
    /**
     * Only read by isEnabled; no method here changes it.
     */
    public boolean enabled = true;
    /**
     * 1 while the banner slot is shown, 0 after collapseContainer; both collapseContainer and
     * layoutAds return early when the state already matches.
     */
    public int viewState = 1;
    /**
     * Chooses how the slot is hidden and shown: 1 resizes to 1x1 and back, 2 resizes and also
     * toggles visibility, any other value only toggles visibility.
     */
    public int displayMode = 0;
    /**
     * -3 marks that no width is saved; it is neither MATCH_PARENT (-1) nor WRAP_CONTENT (-2), so
     * it cannot clash with a real layout width.
     */
    public int savedWidth = -3;
    /**
     * Fixed to true in the static block, so the class-loader check in loadPlugin never throws.
     */
    static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public AdManager3() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the shared instance kept by Singleton for this class.
     */
    public static AdManager3 get() {
        return (AdManager3) Singleton.getInstance(AdManager3.class);
    }

    public void activityOnCreate(Activity activity) {

    }

    /**
     * Every plugin is told first, then the containers built for this activity are dropped so a new
     * activity instance gets fresh ones.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onDestroy();
            }
        }
        // Same key scheme as getOrCreateContainer; a different activity with an equal hashCode
        // would share this entry.
        String activityKey = "" + activity.hashCode();
        if (this.containerCache.containsKey(activityKey)) {
            this.containerCache.remove(activityKey);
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
        // Logs a fixed message, then forwards resume to each non-null plugin.
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 248));
        for (AdPlugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    /**
     * Sources must be read before plugins are created, and plugins must exist before they get the
     * attach call, hence this order.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        loadSources();
        initPlugins();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationAttachBaseContext(application, context);
            }
        }
        // Bootstrap is optional; it starts only when ComponentBindings has one bound.
        Bootstrap bootstrap = ComponentBindings.bootstrap;
        if (bootstrap != null) {
            bootstrap.start();
        }
        CacheLoader.loadCache();
    }

    /**
     * Forwards to the plugins created during applicationAttachBaseContext; if that ran first with
     * no sources, nothing is called.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationOnCreate(application);
            }
        }
    }

    /**
     * Reads an asset name from Prefs, lists that asset's entries and treats each entry as an XML
     * document whose first element of a fixed tag holds a plugin class name.
     */
    public void loadSources() {
        sources.clear();
        List<String> entries;
        try {
            String assetName = Prefs.getInstance().get(StringDecoder2.decode(new byte[]{}, 46));
            // When the listing fails, sources stays empty and no plugins will be loaded.
            entries = AssetPackLoader.listEntries(this.application, assetName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder2.decode(new byte[]{}, 193);
        // One try covers the whole loop, so a parse error in one entry stops the entries after it
        // while keeping names already added.
        try {
            Logger2.logDebug(tag, StringDecoder2.decode(new byte[]{}, 183) + entries.size());
            for (int i = 0; i < entries.size(); i++) {
                String entry = entries.get(i);
                Element documentElement = newDocumentBuilderFactory().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 79)).item(0);
                    if (element != null) {
                        // Duplicate names across entries are added once, so a plugin class is not
                        // loaded twice by one initPlugins call.
                        if (!sources.contains(element.getTextContent())) {
                            sources.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the factory used to parse source entries, refusing DOCTYPE declarations when the
     * platform parser allows it.
     */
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

    /**
     * Loads the class through this class's loader, instantiates it with its no-argument
     * constructor and keeps it only if init with the current activity succeeds.
     */
    public void loadPlugin(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = AdManager3.class.getClassLoader();
        try {
            if (!assertionsOff && classLoader == null) {
                throw new AssertionError();
            }
            Class pluginClass = classLoader.loadClass(className);
            // Classes that are not AdPlugin subtypes are skipped silently.
            if (AdPlugin.class.isAssignableFrom(pluginClass)) {
                AdPlugin adPlugin = (AdPlugin) pluginClass.newInstance();
                if (adPlugin.init(currentActivity())) {
                    this.plugins.add(adPlugin);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Looks up the ad whose id is held under a fixed key of params; null params or a missing id
     * give null.
     */
    public final AdData findAd(HashMap<String, String> params, boolean updateParams) {
        if (params == null) {
            return null;
        }
        String id = params.get(StringDecoder.decode(new byte[]{}, 219));
        if (id == null) {
            return null;
        }
        // A non-numeric id throws NumberFormatException from parseInt, which is not caught here.
        AdData adData = this.adDataMap.get(Integer.parseInt(id));
        // Params replace the stored ones only when asked and when the map has more than 5 entries;
        // a map with the id and four other keys is a plain lookup.
        if (updateParams && adData != null && params.size() > 5) {
            adData.setParams(params);
        }
        return adData;
    }

    /**
     * Adds placement values to the JSON before parsing, then wraps the map in a new AdData and
     * asks findVideo for a video already registered under its id.
     */
    public AdPlatformBaseVideo buildVideoView(String json, int x, int y, int width, int height) {
        HashMap<String, String> params = CacheLoader.parseJson(StringUtils2.addPlacement(json, x, y, width, height, 0));
        // Without a fixed key in the parsed map, the JSON is logged and no video is returned.
        if (params.containsKey(StringDecoder.decode(new byte[]{}, 243))) {
            return findVideo(new AdData(params));
        }
        String message = StringDecoder2.decode(new byte[]{}, 46) + json;
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 162), message);
        return null;
    }

    /**
     * Hides the banner slot once; later calls while viewState is 0 return at once until layoutAds
     * sets it back to 1.
     */
    public void collapseContainer() {
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 37));
        if (this.viewState == 0) {
            return;
        }
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 220));
        this.viewState = 0;
        // View changes must run on the main thread, so the work is posted there while viewState is
        // set right away.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 103));
                if (container != null) {
                    int displayMode = AdManager3.this.displayMode;
                    if (displayMode != 1) {
                        if (displayMode == 2) {
                            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                            // Only the first collapse records the width; a repeated collapse would
                            // otherwise save 1 and lose the real width that layoutAds restores.
                            if (AdManager3.this.savedWidth == -3) {
                                AdManager3.this.savedWidth = layoutParams.width;
                            }
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            container.setLayoutParams(layoutParams);
                        }
                        // Mode 2 reaches here after shrinking; any other mode except 1 only hides
                        // the view.
                        container.setVisibility(View.GONE);
                    } else {
                        // Mode 1 keeps the slot visible but shrinks it to one pixel.
                        ViewGroup.LayoutParams layoutParams2 = container.getLayoutParams();
                        if (AdManager3.this.savedWidth == -3) {
                            AdManager3.this.savedWidth = layoutParams2.width;
                        }
                        layoutParams2.height = 1;
                        layoutParams2.width = 1;
                        container.setLayoutParams(layoutParams2);
                    }
                }
            }
        });
    }

    /**
     * Empty or null JSON gives null; otherwise the ad is looked up and its params may be replaced
     * as in findAd.
     */
    public AdData findAdByName(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return getAd(CacheLoader.parseJson(json));
    }

    /**
     * Drops the ad from adDataMap, tells AdCore to drop it for two fixed sources, then releases
     * it.
     */
    public void removeAd(AdData ad) {
        if (ad != null) {
            int id = ad.getId();
            if (this.adDataMap.containsKey(id)) {
                this.adDataMap.remove(Integer.valueOf(id));
            }
            String source = ad.getSource();
            if (source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 163)) || source.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 206))) {
                AdCore.getInstance().dropAd(id);
            }
            ad.release();
        }
    }

    /**
     * Moves the banner slot to the top or bottom of the screen, but only for two sources and two
     * ad types; other ads leave the layout unchanged.
     */
    public final void adjustLayout(AdData ad) {
        String source = ad.getSource();
        String type = ad.getType();
        String message = StringDecoder2.decode(new byte[]{}, 223) +
                source +
                StringDecoder2.decode(new byte[]{}, 109) +
                type
                + StringDecoder2.decode(new byte[]{}, 0) + ad.getGravity();
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 84), message);
        if (TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 111)) || TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 104)) || TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 197)) || TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 89))) {
            FrameLayout container;
            FrameLayout.LayoutParams layoutParams;
            try {
                int gravity = ad.getGravity();
                container = getContainer(StringDecoder.decode(new byte[]{}, 118));
                layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Example: gravity 30 puts the slot at the bottom centre; gravity 130 puts it at
                // the top centre and stores 30 as an extra on the ad.
                if (gravity < 100) {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    // values of 100 and more put the container at the top, the rest is an offset
                    int offset = gravity - 100;
                    ad.setExtra(StringDecoder2.decode(new byte[]{}, 231), "" + offset);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(layoutParams);
            } catch (Exception e) {
                Logger2.logDebugThrowable(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 86), e);
            }
        }
    }

    /**
     * Returns true as soon as a matching plugin is found; the load itself runs later on the main
     * thread and its outcome is not reported here.
     */
    public boolean loadAdSource(final ClockHelper adSource) {
        // The optional SourceGate and Preloader are triggered before any plugin is asked to load.
        SourceGate sourceGate = ComponentBindings.sourceGate;
        if (sourceGate != null) {
            sourceGate.load();
        }
        Preloader preloader = ComponentBindings.preloader;
        if (preloader != null) {
            preloader.start();
        }
        final AdPlugin plugin = findPlugin(adSource.getPluginName());
        if (plugin != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.loadAdSource(adSource);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * For two ad types, runReflective is run on the handler 2000 ms later.
     */
    public final void scheduleCheck(final AdData ad) {
        if (ad != null && ad.getType().equals(StringDecoder.decode(new byte[]{}, 67)) || ad.getType().equals(StringDecoder.decode(new byte[]{}, 134))) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager3.this.runReflective();
                }
            }, 2000L);
        }
    }

    /**
     * Loads a class by a fixed name, creates it with its no-argument constructor and calls a fixed
     * declared no-argument method on it; whatever happens, the result is {0, 0}.
     */
    public int[] runReflective() {
        int[] result = {0, 0};
        Class cls;
        try {
            // Any failure to find the class returns the zero pair; Throwable is caught too, so
            // linkage errors do not escape.
            cls = Class.forName(StringDecoder2.decode(new byte[]{}, 64));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Throwable e) {
            return result;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 149);
        try {
            // Failures of lookup, construction or the call are printed and the zero pair is still
            // returned.
            cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return result;
        }
        return result;
    }

    /**
     * The host gives plugins the current activity and routes each clicked view into a container
     * chosen from the ad's source, type and platform.
     */
    public AdHost createResponse(final AdData ad) {
        return new AdHost() {
            @Override
            public Activity getActivity() {
                return currentActivity();
            }

            @Override
            public void onClick(View view, String container) {
                // For two sources and one type, the click marks the ad as done before the view is
                // placed.
                if (ad != null && (ad.getSource().equals(StringDecoder.decode(new byte[]{}, 123)) || ad.getSource().equals(StringDecoder.decode(new byte[]{}, 63)) || ad.getType().equals(StringDecoder.decode(new byte[]{}, 29)))) {
                    ad.markDone();
                }
                // Ads of two platforms go through bindView, which only finds a container for
                // platforms accepted by resolveContainer; all other platforms use showView.
                if (!ad.getPlatform().equals(StringDecoder.decode(new byte[]{}, 32)) && !ad.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 5))) {
                    // One platform always goes to a fixed container regardless of the name the
                    // plugin passed.
                    if (ad.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 128))) {
                        AdManager3.get().showView(view, StringDecoder2.decode(new byte[]{}, 234));
                    } else {
                        AdManager3.get().showView(view, container);
                    }
                } else if (ad.needsShow()) {
                    AdManager3.get().bindView(view, StringDecoder.decode(new byte[]{}, 207), ad);
                } else {
                    AdManager3.get().bindView(view, container, ad);
                }
            }
        };
    }

    /**
     * Finds the ad without replacing its params, then either closes it or sets the given state.
     */
    public void updateAd(String json, boolean close, int state) {
        AdData ad = findAd(CacheLoader.parseJson(json), false);
        if (ad != null) {
            if (close) {
                ad.close();
            } else {
                ad.setState(state);
            }
        }
    }

    /**
     * Splits the JSON on a fixed separator and looks up one ad per part; unknown ids add null
     * entries, so the list keeps the parts' order and count.
     */
    public List<AdData> parseAds(String json) {
        // Empty or null input gives null rather than an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        byte[] bArr = new byte[1];
        bArr[0] = 63;
        String[] split = json.split(StringDecoder2.decode(bArr, 28));
        List<AdData> ads = new ArrayList<>();
        for (String part : split) {
            ads.add(getAd(CacheLoader.parseJson(part)));
        }
        return ads;
    }

    /**
     * Merges the video's ad into the stored record, signs its params for most types, trims the map
     * and hands the video to AdCore for showing.
     */
    public boolean tryLoad(AdPlatformBaseVideo adPlatformBaseVideo, AdHost adResponse) {
        if (adPlatformBaseVideo != null && adPlatformBaseVideo.getAd() != null) {
            try {
                AdData adData = adPlatformBaseVideo.getAd();
                AdData storedAd = findAdById(adData.getId());
                HashMap<String, String> params = adData.getParams();
                // Params of one fixed type are left unsigned; all other types get RequestSigner's
                // query built.
                if (!adData.getType().equals(StringDecoder2.decode(new byte[]{}, 97))) {
                    RequestSigner.buildSignedQuery(params);
                }
                // If no record is stored under this id, storedAd is null, the exception is caught
                // below and false is returned.
                storedAd.attach(adData);
                // Above 30 records, loaded and closed ones are released to bound the map.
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

    /**
     * Delegates the check entirely to AdCore.
     */
    public boolean tryShow(AdData ad) {
        return AdCore.getInstance().canShow(ad);
    }

    /**
     * Releases and removes every record in STATE_LOADED or STATE_CLOSED, keeping those still
     * loading or showing.
     */
    public void cleanupAds() {
        // The lock serialises cleanups with the locked sections of loadAd and friends; the map's
        // iterator supports remove and does not fail on concurrent changes.
        synchronized (this) {
            Iterator<Integer> iterator = this.adDataMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                AdData adData = this.adDataMap.get(id);
                if (adData != null && (adData.getState() == AdData.STATE_LOADED || adData.getState() == AdData.STATE_CLOSED)) {
                    adData.release();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Finds the container through resolveContainer, which also filters by the ad's platform, and
     * places the view there.
     */
    public void bindView(View view, String container, AdData ad) {
        attachView(view, container, resolveContainer(container, ad));
    }

    /**
     * Lookup that also replaces stored params when the map has more than 5 entries.
     */
    public final AdData getAd(HashMap<String, String> hashMap) {
        return findAd(hashMap, true);
    }

    /**
     * Returns null when there is no activity; two fixed names are served only when the activity
     * implements IInApp, every other name always.
     */
    public FrameLayout getContainer(String name) {
        Activity currentActivity = currentActivity();
        if (currentActivity == null) {
            return null;
        }
        // Reads as (name is neither fixed name) or (activity is IInApp), since && binds tighter
        // than ||.
        if (!name.equals(StringDecoder2.decode(new byte[]{}, 31))
                && !name.equals(StringDecoder2.decode(new byte[]{}, 191)) || currentActivity instanceof IInApp) {
            return getOrCreateContainer(currentActivity, name);
        }
        return null;
    }

    /**
     * Reverses collapseContainer: sets viewState to 1 and restores the banner slot, unless two
     * other containers already hold views.
     */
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
                String message = StringDecoder.decode(new byte[]{}, 49)
                        + container2
                        + StringDecoder2.decode(new byte[]{}, 140) + (container2 != null ? container2.getChildCount() : 0);
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 2), message);
                String detail = StringDecoder2.decode(new byte[]{}, 14) + container
                        + StringDecoder2.decode(new byte[]{}, 107) + (container != null ? container.getChildCount() : 0);
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 34), detail);
                // If either container has children, the slot is collapsed again; viewState is
                // already 1 here, so collapseContainer does run and sets it back to 0.
                if (container != null && container.getChildCount() > 0 || container2 != null && container2.getChildCount() > 0) {
                    collapseContainer();
                    return;
                }
                FrameLayout container3 = getContainer(StringDecoder.decode(new byte[]{}, 253));
                if (container3 != null) {
                    int mode = AdManager3.this.displayMode;
                    if (mode != 1) {
                        if (mode == 2) {
                            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) container3.getLayoutParams();
                            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // A saved width wins over slotWidth and is then cleared to -3.
                            // Example: collapsed from 1152 wide, the slot returns to 1152; with
                            // nothing saved it takes slotWidth.
                            layoutParams2.width = AdManager3.this.savedWidth != -3 ? AdManager3.this.savedWidth : AdManager3.this.slotWidth;
                            AdManager3.this.savedWidth = -3;
                            container3.setLayoutParams(layoutParams2);
                        }
                        container3.setVisibility(View.VISIBLE);
                    } else {
                        // Mode 1 only resized on collapse, so restoring size is enough; visibility
                        // is not touched.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container3.getLayoutParams();
                        String widths = StringDecoder2.decode(new byte[]{}, 88)
                                + AdManager3.this.slotWidth
                                + StringDecoder2.decode(new byte[]{}, 170) + layoutParams.width
                                + StringDecoder2.decode(new byte[]{}, 136)
                                + AdManager3.this.savedWidth;
                        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 97), widths);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = AdManager3.this.savedWidth != -3 ? AdManager3.this.savedWidth : AdManager3.this.slotWidth;
                        AdManager3.this.savedWidth = -3;
                        container3.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    // The loaded native ad of the request with this key
    public VideoAdView getView(String key) {
        // Reads from the nativeAds map held by AppContextProvider; null when no view was stored
        // under the key.
        return AppContextProvider.getInstance().nativeAds.get(key);
    }

    public AdPlatformBaseVideo createVideoView(String json) {
        // Same as buildVideoView with zero position and size.
        return buildVideoView(json, 0, 0, 0, 0);
    }

    public void closeAd(String json) {
        AdCore.getInstance().closeAd(json);
    }

    /**
     * Prefers the top activity from ActivityHolder and falls back to the default activity of
     * AdManager2 when there is none.
     */
    public Activity currentActivity() {
        Activity topActivity = ActivityHolder.getInstance().getActivity();
        if (topActivity != null) {
            String message = StringDecoder.decode(new byte[]{}, 230) + topActivity.getLocalClassName();
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 132), message);
        }
        return topActivity == null ? AdManager2.getInstance().getDefaultActivity() : topActivity;
    }

    /**
     * Returns the first non-null plugin whose name equals name ignoring case; a null name matches
     * none.
     */
    public AdPlugin findPlugin(String name) {
        for (AdPlugin adPlugin : this.plugins) {
            if (adPlugin != null && adPlugin.getName().equalsIgnoreCase(name)) {
                return adPlugin;
            }
        }
        return null;
    }

    /**
     * Unknown or negative ids give 0.
     */
    public int getAdState(int id) {
        AdData ad = findAdById(id);
        if (ad != null) {
            return ad.getStatusCode();
        }
        return 0;
    }

    public int getViewState() {
        return this.viewState;
    }

    /**
     * On the first call for an activity, builds its whole set of containers at once; later calls
     * return a cached one or add a new full-screen container for a name not yet known.
     */
    public final FrameLayout getOrCreateContainer(Activity activity, String name) {
        String activityKey = "" + activity.hashCode();
        HashMap<String, FrameLayout> containers = this.containerCache.get(activityKey);
        if (containers != null) {
            // An unknown name on a known activity falls through to the code after this branch and
            // gets its own new container.
            if (containers.containsKey(name)) {
                return containers.get(name);
            }
        } else {
            containers = new HashMap<>();
            FrameLayout container = new FrameLayout(activity);
            container.setTag(StringDecoder2.decode(new byte[]{}, 11));
            // Containers added with addContentView stack above the activity content in the order
            // added, so later ones draw over earlier ones.
            activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containers.put(StringDecoder2.decode(new byte[]{}, 74), container);
            FrameLayout container2 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            container2.setTag(StringDecoder2.decode(new byte[]{}, 88));
            activity.addContentView(container2, layoutParams);
            containers.put(StringDecoder2.decode(new byte[]{}, 178), container2);
            // The same container is stored under two names, so both names resolve to one view.
            containers.put(StringDecoder.decode(new byte[]{}, 118), container2);
            FrameLayout container3 = new FrameLayout(activity);
            container3.setTag(StringDecoder.decode(new byte[]{}, 95));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 213));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // shorter and longer side of the screen, whatever the orientation
            int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            // Near-square screens or orientation value 0 get a slot of three fifths of the longer
            // side. Example: 1080x1920 gives 0.56, so with orientation 0 the width is 1152,
            // otherwise -1; 1600x1800 gives 0.89 and a width of 1080.
            if ((float) min / max > 0.8
                    || ActivityConfigHelper.getInstance().getOrientation() == 0) {
                this.slotWidth = max * 3 / 5;
            } else {
                this.slotWidth = -1;
            }
            String message = StringDecoder2.decode(new byte[]{}, 182) + this.slotWidth
                    + StringDecoder2.decode(new byte[]{}, 210) + displayMetrics.heightPixels;
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 242), message);
            // The banner slot is bottom centred and as tall as its content.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.slotWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(container3, layoutParams2);
            containers.put(StringDecoder.decode(new byte[]{}, 7), container3);
            containers.put(StringDecoder.decode(new byte[]{}, 231), container3);
            FrameLayout container4 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container4.setTag(StringDecoder2.decode(new byte[]{}, 28));
            activity.addContentView(container4, layoutParams3);
            containers.put(StringDecoder2.decode(new byte[]{}, 72), container4);
            containers.put(StringDecoder2.decode(new byte[]{}, 74), container4);
            FrameLayout container5 = new FrameLayout(activity);
            // A 1x1 container keeps its views attached but almost invisible.
            activity.addContentView(container5, new FrameLayout.LayoutParams(1, 1));
            containers.put(StringDecoder2.decode(new byte[]{}, 227), container5);
            FrameLayout container6 = new FrameLayout(activity);
            activity.addContentView(container6, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containers.put(StringDecoder2.decode(new byte[]{}, 158), container6);
            FrameLayout container7 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container7.setTag(StringDecoder2.decode(new byte[]{}, 168));
            activity.addContentView(container7, layoutParams4);
            containers.put(StringDecoder2.decode(new byte[]{}, 246), container7);
            containers.put(StringDecoder2.decode(new byte[]{}, 16), container7);
            // Stored before the lookup below, so a later call finds the whole set even when the
            // name requested now is not in it.
            this.containerCache.put(activityKey, containers);
            if (containers.get(name) != null) {
                return containers.get(name);
            }
        }
        // Any name outside the fixed set gets a full-screen container tagged with the name itself.
        FrameLayout container8 = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container8.setTag(name);
        activity.addContentView(container8, layoutParams5);
        containers.put(name, container8);
        this.containerCache.put(activityKey, containers);
        return container8;
    }

    /**
     * Finishes the ad and removes it from AdManager2 right away; plugin cleanup and record
     * trimming follow on the main thread.
     */
    public void finishAd(String json) {
        final AdData ad = getAd(CacheLoader.parseJson(json));
        if (ad != null) {
            ad.finish();
            AdManager2.getInstance().removeAd(ad);
        }
        // Without a known ad or a matching plugin, the main-thread cleanup is skipped.
        final AdPlugin plugin = ad != null ? findPlugin(ad.getPluginName()) : null;
        if (plugin != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String source = ad.getSource();
                        // For two fixed sources, AdCore's own copy is dropped as well.
                        if (source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 214)) || source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 87))) {
                            AdCore.getInstance().dropAd(ad.getId());
                        }
                        plugin.clearTimeOutAd(ad);
                        cleanupAds();
                    } catch (Throwable th) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 68));
                    }
                }
            });
        }
    }

    /**
     * Places the view into the container getContainer returns; nothing happens when that is null.
     */
    public void showView(View view, String container) {
        attachView(view, container, getContainer(container));
    }

    /**
     * Shows a fixed container: mode 1 expands it to full size, other modes make it visible; then
     * it lays out again.
     */
    public void showContainer() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 73));
                if (container != null) {
                    if (AdManager3.this.displayMode != 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(layoutParams);
                    }
                    container.requestLayout();
                    // If the container already holds views while the slot is shown, the banner
                    // slot is collapsed.
                    if (container.getChildCount() > 0 && getViewState() == 1) {
                        collapseContainer();
                    }
                }
            }
        });
    }

    /**
     * Mode 1 shrinks the container to 1x1; other modes set INVISIBLE, which keeps its space,
     * unlike the GONE used by collapseContainer.
     */
    public void hideContainer() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{}, 102));
                String message = StringDecoder.decode(new byte[]{}, 87) + AdManager3.this.displayMode;
                Log.i(StringDecoder.decode(new byte[]{}, 57), message);
                if (container != null) {
                    if (AdManager3.this.displayMode != 1) {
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

    /**
     * Plugins are appended, not replaced, so a second call would add another instance of each
     * class whose init succeeds.
     */
    public void initPlugins() {
        for (String className : sources) {
            loadPlugin(className);
        }
    }

    public void dismissAd(String json) {
        closeAd(json);
    }

    /**
     * Asks the ad's plugin on the main thread to check the ad, or logs the plugin name when none
     * matches.
     */
    public void checkAd(String json) {
        final AdData ad = getAd(CacheLoader.parseJson(json));
        if (ad != null) {
            synchronized (this) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = ad.getPluginName();
                        AdPlugin plugin = AdManager3.this.findPlugin(pluginName);
                        if (plugin != null) {
                            plugin.checkAD(ad);
                        } else {
                            String message = StringDecoder.decode(new byte[]{}, 170) + pluginName;
                            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 45), message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills a new AdData from the JSON and registers it under its id before any plugin work, so
     * later lookups by id find it even while loading.
     */
    public void loadAd(String json) {
        final AdData adData = new AdData();
        if (adData.matches(json)) {
            synchronized (this) {
                this.adDataMap.put(adData.getId(), adData);
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = adData.getPluginName();
                        AdPlugin plugin = AdManager3.this.findPlugin(pluginName);
                        if (plugin != null) {
                            // For some sources a listener is set whose onVideoReady registers the
                            // video with AdCore under the ad's id; findVideo later reads it from
                            // there.
                            if (adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 8)) || adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 128)) || adData.getSource().contains(StringDecoder.decode(new byte[]{}, 154)) || adData.getSource().equals(StringDecoder2.decode(new byte[]{}, 201))) {
                                adData.setTradeIdListener(new AdData.TradeIdListener() {
                                    @Override
                                    public void onEvent(String event, String detail) {
                                        String message = StringDecoder.decode(new byte[]{}, 27) + adData.getId();
                                        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 157), message);
                                    }

                                    @Override
                                    public void onVideoReady(AdPlatformBaseVideo videoAdView) {
                                        AdCore.getInstance().registerVideo(adData.getId(), videoAdView);
                                        String message = StringDecoder2.decode(new byte[]{}, 16) + adData.getId();
                                        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 155), message);
                                    }
                                });
                            }
                            // The record is marked loading before the plugin starts, and its
                            // source is tracked after the call returns.
                            adData.markLoading();
                            plugin.loadAD(adData);
                            SourceTracker.getInstance().trackSource(adData.getSource());
                        } else {
                            // Without a plugin the ad gets an error naming the plugin and is not
                            // loaded.
                            adData.setError("", StringDecoder.decode(new byte[]{}, 18) + pluginName);
                            String message = StringDecoder.decode(new byte[]{}, 5) + pluginName;
                            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 252), message);
                        }
                    }
                });
            }
        }
    }

    public void onProgress(String str, int progress) {
    }

    public void onStatus(String str) {
    }

    /**
     * Negative ids are treated as missing and give null.
     */
    public AdData findAdById(int id) {
        if (id < 0) {
            return null;
        }
        return this.adDataMap.get(id);
    }

    /**
     * Looks the ad up and runs processAd for it on the main thread.
     */
    public void stopAd(String json) {
        final AdData ad = getAd(CacheLoader.parseJson(json));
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

    /**
     * Takes the first ad of a possibly multi-part JSON, replaces its params with the whole JSON's
     * and shows it on the main thread.
     */
    public void refreshAd(String json) {
        AdData adData;
        List<AdData> ads = AdManager3.get().parseAds(json);
        if (ads != null) {
            adData = ads.get(0);
            // With more than one part, the full JSON is kept as an extra on the first ad.
            if (adData != null && ads.size() > 1) {
                adData.setExtra(StringDecoder2.decode(new byte[]{}, 28), json);
            }
        } else {
            adData = null;
        }
        HashMap<String, String> params = CacheLoader.parseJson(json);
        if (adData != null) {
            // Params from the whole JSON replace the stored ones regardless of their count, unlike
            // findAd.
            adData.setParams(params);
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

    /**
     * Merges the incoming ad into the stored record, then closes it through its plugin or cancels
     * it in AdCore depending on the source.
     */
    public void processAd(AdData ad) {
        String message = StringDecoder2.decode(new byte[]{}, 202) + ad;
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 39), message);
        AdData storedAd = findAdById(ad.getId());
        if (storedAd != null) {
            storedAd.attach(ad);
            String pluginName = storedAd.getPluginName();
            AdPlugin plugin = findPlugin(pluginName);
            String detail = StringDecoder2.decode(new byte[]{}, 74) +
                    pluginName +
                    StringDecoder.decode(new byte[]{}, 109) +
                    ad.getPlatform() +
                    StringDecoder2.decode(new byte[]{}, 112) +
                    ad.getSource()
                    + StringDecoder.decode(new byte[]{}, 154) +
                    ad.getType();
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 5), detail);
            // The plugin closes the ad unless the source matches one of two fixed values, or is a
            // third value with a video registered in AdCore; those cases are cancelled in AdCore
            // instead.
            if (!storedAd.getSource().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 214))
                    && !TextUtils.equals(storedAd.getSource(), StringDecoder.decode(new byte[]{}, 0))
                    && (!TextUtils.equals(storedAd.getSource(), StringDecoder2.decode(new byte[]{}, 227))
                    || findVideo(ad) == null)) {
                if (plugin != null) {
                    plugin.closeAD(storedAd);
                } else {
                    String missingPlugin = StringDecoder2.decode(new byte[]{}, 51) + pluginName;
                    Logger2.logMessage(StringDecoder.decode(new byte[]{}, 251), missingPlugin);
                }
            } else {
                AdCore.getInstance().cancelAd(storedAd.getId());
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns whether showing was started: false when the gate blocks it, the record is unknown or
     * no plugin matches; true once the plugin's open is posted, or AdCore's result for
     * AdCore-shown ads.
     */
    public boolean showAd(AdData ad, final AdHost adHost) {
        SourceGate sourceGate = ComponentBindings.sourceGate;
        // When the gate is ready and supports the platform, an ad not yet shown is invalidated and
        // refused here.
        if (sourceGate != null && sourceGate.isReady()
                && ComponentBindings.sourceGate.isSupported(ad.getPlatform())
                && !ad.isShown()) {
            ad.setAttr(StringDecoder.decode(new byte[]{}, 231), "");
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 19));
            ad.invalidate();
            return false;
        }
        final AdData storedAd = findAdById(ad.getId());
        if (storedAd != null) {
            HashMap<String, String> params = storedAd.getParams();
            // Params of one fixed type are left unsigned, as in tryLoad.
            if (!ad.getType().equals(StringDecoder2.decode(new byte[]{}, 193))) {
                RequestSigner.buildSignedQuery(params);
            }
            storedAd.attach(ad);
            String pluginName = storedAd.getPluginName();
            if (this.adDataMap.size() > 30) {
                cleanupAds();
            }
            String message = StringDecoder2.decode(new byte[]{}, 45) + storedAd.getSummary();
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 29), message);
            scheduleCheck(storedAd);
            final AdPlugin plugin = findPlugin(pluginName);
            String source = storedAd.getSource();
            // The layout is adjusted before the plugin check, so the slot may move even when the
            // show then fails.
            adjustLayout(storedAd);
            if (plugin == null) {
                storedAd.setAttr("", StringDecoder2.decode(new byte[]{}, 35) + pluginName);
                String detail = StringDecoder2.decode(new byte[]{}, 247) + pluginName;
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 56), detail);
                // Without a plugin, AdCore drops its copy and the ad gets an attribute naming the
                // missing plugin.
                AdCore.getInstance().dropAd(storedAd.getId());
                return false;
            }
            storedAd.markOpening();
            // Two fixed sources always go straight to AdCore; the rest open through the plugin
            // unless a registered video exists for one fixed source.
            if (!source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 107))
                    && !source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 151))) {
                if (findVideo(ad) != null) {
                    String currentSource = storedAd.getSource();
                    if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 163), currentSource)) {
                        return AdCore.getInstance().show(storedAd, adHost);
                    }
                }
                // beforeOpen runs on the calling thread; the plugin's openAD runs later on the
                // handler.
                storedAd.beforeOpen();
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adHost != null) {
                            plugin.openAD(storedAd, adHost);
                        } else {
                            // Without a host from the caller, a new one from createResponse is
                            // built for this ad.
                            plugin.openAD(storedAd, createResponse(storedAd));
                        }
                    }
                });
                return true;
            }
            return AdCore.getInstance().show(storedAd, adHost);
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 189));
        return false;
    }

    /**
     * Returns the video AdCore holds for the ad's id, first updating that video's ad with the
     * given one; null ad or unknown id give null.
     */
    public AdPlatformBaseVideo findVideo(AdData ad) {
        if (ad != null) {
            String message = StringDecoder.decode(new byte[]{}, 119)
                    + ad.getId()
                    + StringDecoder2.decode(new byte[]{}, 8) + ad.getSource();
            Logger2.logError(StringDecoder.decode(new byte[]{}, 225), message);
            AdPlatformBaseVideo video = AdCore.getInstance().getVideo(ad.getId());
            if (video != null) {
                video.getAd().update(ad);
            }
            return video;
        }
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 253));
        return null;
    }

    /**
     * Unlike getContainer, uses only the top activity with no fallback, and serves only two
     * platforms; two fixed names are never served.
     */
    public FrameLayout resolveContainer(String name, AdData info) {
        Activity topActivity = ActivityHolder.getInstance().getActivity();
        if (topActivity == null) {
            return null;
        }
        String message = StringDecoder.decode(new byte[]{}, 185) + topActivity.getLocalClassName();
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 67), message);
        if (!info.getPlatform().equals(StringDecoder.decode(new byte[]{}, 206)) && !info.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 208))) {
            return null;
        }
        if (!name.equals(StringDecoder.decode(new byte[]{}, 30)) && !name.equals(StringDecoder2.decode(new byte[]{}, 156))) {
            return getOrCreateContainer(topActivity, name);
        }
        return null;
    }

    /**
     * Clears the container except for two names, applies layout or click rules for four other
     * names, then adds the view.
     */
    public final void attachView(View view, String name, ViewGroup container) {
        if (container != null) {
            if (!StringDecoder.decode(new byte[]{}, 172).equals(name) && !StringDecoder2.decode(new byte[]{}, 90).equals(name)) {
                container.removeAllViews();
            }
            // For two names the view keeps its own layout params, or gets full width, content
            // height and centre gravity when it has none.
            if (!StringDecoder2.decode(new byte[]{}, 200).equals(name) && !StringDecoder.decode(new byte[]{}, 239).equals(name)) {
                if (StringDecoder.decode(new byte[]{}, 96).equals(name) || StringDecoder2.decode(new byte[]{}, 207).equals(name)) {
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
            // When the view already sits in a parent, that parent is added as a whole so the
            // view's wrapper moves with it.
            container.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }
}
