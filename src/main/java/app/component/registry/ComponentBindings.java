/*
 * Caches one reference per component type in public static fields, each fetched from
 * AppContext.INSTANCE with getComponent, so callers read a field instead of repeating the lookup.
 * A single static initializer fills every field in declaration order, one getComponent call per
 * type. Nothing here refreshes the fields afterwards, so readers see whatever the context returned
 * when this class was initialized.
 */
package app.component.registry;

import app.component.registry.bootstrap.AdData;
import app.component.registry.bootstrap.AdManager2;
import app.component.registry.bootstrap.AdManager3;
import app.component.registry.bootstrap.AdCore;
import app.component.registry.bootstrap.AdPlugin;
import app.component.registry.bootstrap.AdResponse;
import app.component.registry.bootstrap.AssetReader;
import app.component.registry.bootstrap.CallbackHub;
import app.component.registry.bootstrap.ClockHelper;
import app.component.registry.bootstrap.Digester;
import app.component.registry.bootstrap.HttpClient2;
import app.component.registry.bootstrap.JsonUtil;
import app.component.registry.bootstrap.Logger2;
import app.component.registry.bootstrap.MainThread;
import app.component.registry.bootstrap.MainThreadRunner;
import app.component.registry.bootstrap.MessageEvent;
import app.component.registry.bootstrap.ParserUtil;
import app.component.registry.bootstrap.PathBuilder;
import app.component.registry.bootstrap.PlaceholderStub;
import app.component.registry.bootstrap.PrefsStore;
import app.component.registry.bootstrap.Request2;
import app.component.registry.bootstrap.Response2;
import app.component.registry.bootstrap.ResourceHelper;
import app.component.registry.bootstrap.ResponseBody;
import app.component.registry.bootstrap.Scheduler;
import app.component.registry.bootstrap.SdkLifecycle;
import app.component.registry.bootstrap.SplashAdView;
import app.component.registry.bootstrap.StringDecoder2;
import app.component.registry.bootstrap.ConfigCache;
import app.component.registry.bootstrap.Tracker;
import app.bootstrap.AdTracker;
import ads.mediation.common.runtime.component.service.Bootstrap;
import ads.mediation.common.runtime.component.service.Preloader;
import ads.mediation.common.runtime.component.service.SourceGate;

/**
 * Static shortcuts to components looked up from AppContext.INSTANCE. All lookups run when this
 * class is first initialized, so AppContext.INSTANCE must be ready before any field here is
 * read.
 */
public class ComponentBindings {

    /**
     * None of these fields is final, so any code can overwrite them; a reassignment is seen by
     * every later reader and is never synchronized back to AppContext.
     */
    public static PlaceholderStub placeholderStub;

    public static CallbackHub callbackHub;

    public static Digester digester;

    public static AdManager2 adManager2;

    public static MainThreadRunner mainThreadRunner;

    public static MessageEvent messageEvent;

    public static ConfigCache configCache;

    public static ResourceHelper resourceHelper;

    public static PathBuilder pathBuilder;

    public static HttpClient2 httpClient2;

    public static AssetReader assetReader;

    public static ClockHelper clockHelper;

    public static MainThread mainThread;

    public static AdResponse adResponse;

    public static JsonUtil jsonUtil;

    public static ResponseBody responseBody;

    public static Logger2 logger2;

    public static SplashAdView splashAdView;

    public static Request2 request2;

    public static SdkLifecycle sdkLifecycle;

    public static AdManager3 adManager3;

    public static PrefsStore prefsStore;

    public static AdData adData;

    public static Scheduler scheduler;

    public static Response2 response2;

    public static AdPlugin adPlugin;

    public static StringDecoder2 stringDecoder2;

    public static AdCore adCore;

    public static Tracker tracker;

    public static ParserUtil parserUtil;

    /**
     * Holds the lookup for AdTracker from the app.bootstrap package, a different type from the
     * Tracker field above, which comes from the bootstrap subpackage.
     */
    public static AdTracker component15;

    public static Bootstrap bootstrap;

    public static SourceGate sourceGate;

    public static Preloader preloader;

    static {
        // INSTANCE is read once into a local so every lookup below goes to the same context
        // object. If getComponent throws for any type, class initialization fails and later fields
        // stay unassigned. The JVM then reports ExceptionInInitializerError on this access and
        // NoClassDefFoundError on any later use of the class.
        AppContext context = AppContext.INSTANCE;
        // Each line is an independent lookup keyed by a class literal, and its result is stored as
        // returned with no check.
        placeholderStub = context.getComponent(PlaceholderStub.class);
        callbackHub = context.getComponent(CallbackHub.class);
        digester = context.getComponent(Digester.class);
        adManager2 = context.getComponent(AdManager2.class);
        mainThreadRunner = context.getComponent(MainThreadRunner.class);
        messageEvent = context.getComponent(MessageEvent.class);
        configCache = context.getComponent(ConfigCache.class);
        resourceHelper = context.getComponent(ResourceHelper.class);
        pathBuilder = context.getComponent(PathBuilder.class);
        httpClient2 = context.getComponent(HttpClient2.class);
        assetReader = context.getComponent(AssetReader.class);
        clockHelper = context.getComponent(ClockHelper.class);
        mainThread = context.getComponent(MainThread.class);
        adResponse = context.getComponent(AdResponse.class);
        jsonUtil = context.getComponent(JsonUtil.class);
        responseBody = context.getComponent(ResponseBody.class);
        logger2 = context.getComponent(Logger2.class);
        splashAdView = context.getComponent(SplashAdView.class);
        request2 = context.getComponent(Request2.class);
        sdkLifecycle = context.getComponent(SdkLifecycle.class);
        adManager3 = context.getComponent(AdManager3.class);
        prefsStore = context.getComponent(PrefsStore.class);
        adData = context.getComponent(AdData.class);
        scheduler = context.getComponent(Scheduler.class);
        response2 = context.getComponent(Response2.class);
        adPlugin = context.getComponent(AdPlugin.class);
        stringDecoder2 = context.getComponent(StringDecoder2.class);
        adCore = context.getComponent(AdCore.class);
        tracker = context.getComponent(Tracker.class);
        parserUtil = context.getComponent(ParserUtil.class);
        component15 = context.getComponent(AdTracker.class);
        // The last three lookups use types from the ads.mediation service package. Adding a
        // component means declaring a field above and adding a matching line in this block.
        bootstrap = context.getComponent(Bootstrap.class);
        sourceGate = context.getComponent(SourceGate.class);
        // As the final assignment, preloader is the first field left unset if any earlier lookup
        // fails.
        preloader = context.getComponent(Preloader.class);
    }

}
