/*
 * Routes ad requests and ad events for a mediation plugin to six per-format handlers. The handler
 * is chosen by comparing the slot's action string, or its output format, against fixed values.
 * Each AdPlugin callback at the end forwards to one routing method: loadAD to queueRequest, openAD
 * to processResult, closeAD to dispatchAction, clearTimeOutAd to releaseAd, openSplash to
 * requestWithParams and loadAdSource to start. Requests that arrive before AdSdkInitializer
 * reports initialized are parked in one of three collections and initSdk is started. Its success
 * callback then replays them in a fixed order.
 */
package ads.feed.feedad;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.app.assets.crypto.strings.StringDecoder;
import ads.app.assets.crypto.strings.StringDecoder2;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.ClockHelper;
import ads.mediation.platform.base.AdPlugin;
import ad.feed.feedad.AdSdkInitializer;
import ad.feed.feedad.BannerAdManager;
import ad.feed.feedad.CallbackHub;
import ad.feed.feedad.FeedAdLoader;
import ad.feed.feedad.RewardVideoLoader;
import ad.feed.feedad.SplashAdView;
import app.assets.crypto.Logger2;

public class PlaceholderStub extends AdPlugin {
    /**
     * Set by getInstance on its first call and never replaced by it afterwards.
     */
    public static PlaceholderStub instance;
    /**
     * True from the start of an init attempt until its success callback finishes replaying. While
     * it is true, further initSdk calls return at once, so only one init attempt runs.
     */
    public boolean loading;
    // each request made before init, with its output format
    public Map<AdSlot, String> lastRequests = new LinkedHashMap<>();
    // the action, placement, style and output format of each requestWithParams made before init
    public List<String[]> lastParams = new ArrayList<>();
    /**
     * Holds slots passed to queueRequest before init, keyed by their id as a string. A second slot
     * with the same id replaces the first, and HashMap gives no replay order, unlike the two
     * insertion-ordered collections above.
     */
    public Map<String, AdSlot> pendingRequests = new HashMap<>();

    public BannerAdManager bannerAdManager;
    public FeedAdLoader msgAdLoader;
    public FeedAdLoader feedAdLoader;
    public CallbackHub callbackHub;
    public RewardVideoLoader rewardVideoLoader;
    public SplashAdView fullScreenAdManager;

    /**
     * Creates each handler and makes one setup call on it. The values those calls return are
     * discarded, so only their side effects matter here.
     */
    public PlaceholderStub() {
        bannerAdManager = new BannerAdManager();
        bannerAdManager.init();
        msgAdLoader = new FeedAdLoader();
        msgAdLoader.initQuota();
        feedAdLoader = new FeedAdLoader();
        feedAdLoader.initQuota();
        callbackHub = new CallbackHub();
        callbackHub.hasPermissions();
        rewardVideoLoader = new RewardVideoLoader();
        rewardVideoLoader.isEnabled();
        fullScreenAdManager = new SplashAdView();
        fullScreenAdManager.isSupported();
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static PlaceholderStub getInstance() {
        if (instance == null) {
            instance = new PlaceholderStub();
        }
        return instance;
    }

    /**
     * Hands the slot to every handler's release or removal method, whatever its action.
     */
    public void releaseAd(AdSlot adSlot) {

        bannerAdManager.removeBanner(adSlot);
        msgAdLoader.removeAdView(adSlot);
        feedAdLoader.removeAdView(adSlot);
        callbackHub.release(adSlot);
        rewardVideoLoader.destroyAd(adSlot);
        fullScreenAdManager.releaseAd(adSlot);
    }

    /**
     * Before init, the slot is remembered with its format and init is started. Repeat calls during
     * init only add to lastRequests, because initSdk returns early while loading is set. Once
     * initialized, the slot goes straight to routeRequest.
     */
    public void request(AdSlot request, String outputFormat) {
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            lastRequests.put(request, outputFormat);
            initSdk(request.getPlacement(), outputFormat);
        } else {
            routeRequest(request, outputFormat);
        }

    }

    public void dispatchAction(AdSlot adSlot) {

        // action must be non-null, since equals is called on it below. An action that matches no
        // branch is logged and otherwise ignored.
        String action = adSlot.getAction();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 108) + action);
        // Four action values all end the feed loader's ad. The later branches each map one or two
        // values to a single handler.
        if (action.equals(StringDecoder2.decode(new byte[]{}, 166))
                || action.equals(StringDecoder2.decode(new byte[]{}, 74))
                || action.equals(StringDecoder.decode(new byte[]{}, 221))
                || action.equals(StringDecoder.decode(new byte[]{}, 188))) {
            feedAdLoader.onAdDestroyed(adSlot);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 64))) {
            callbackHub.queryInitialized(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 16))) {
            bannerAdManager.cacheBanner(adSlot);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 226))) {
            rewardVideoLoader.closeAd(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 143))) {
            msgAdLoader.onAdDestroyed(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 132))
                || action.equals(StringDecoder.decode(new byte[]{}, 102))) {
            fullScreenAdManager.destroyAd(adSlot);
        }
    }

    public void processResult(AdSlot adSlot, AdHost adHost) {

        // Uses the same dispatch pattern as dispatchAction, but for the result step, and passes
        // the host along. Unmatched actions do nothing, and action must be non-null here too.
        String action = adSlot.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 22))
                || action.equals(StringDecoder2.decode(new byte[]{}, 180))
                || action.equals(StringDecoder.decode(new byte[]{}, 97))
                || action.equals(StringDecoder2.decode(new byte[]{}, 131))) {
            feedAdLoader.onAdCreated(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 162))) {
            bannerAdManager.requestBanner(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 200))) {
            // Both full-screen branches log the action, slot id and tag before calling showAd, so
            // the log shows which of the two actions triggered it.
            String message = StringDecoder2.decode(new byte[]{}, 233) + action + StringDecoder2.decode(new byte[]{}, 244) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 114) + adSlot.getTag();
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 173), message);
            fullScreenAdManager.showAd(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 123))) {
            callbackHub.setListener(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 236))) {
            String message = StringDecoder2.decode(new byte[]{}, 133) + action + StringDecoder2.decode(new byte[]{}, 61) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 152) + adSlot.getTag();
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 158), message);
            rewardVideoLoader.showAd(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 71))) {
            msgAdLoader.onAdCreated(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 196))) {
            String message = StringDecoder.decode(new byte[]{}, 138) + action + StringDecoder.decode(new byte[]{}, 204) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 85) + adSlot.getTag();
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 245), message);
            fullScreenAdManager.showAd(adSlot, adHost);
        }
    }

    public final void routeRequest(AdSlot adSlot, String outputFormat) {
        // TextUtils.equals accepts null, so a null outputFormat simply fails the match and the
        // slot goes to the feed loader. Only the one matching format goes to callbackHub.
        if (TextUtils.equals(outputFormat, StringDecoder2.decode(new byte[]{}, 142))) {
            callbackHub.initAd(adSlot);
        } else {
            feedAdLoader.onAdRequested(adSlot);
        }
    }

    public void requestWithParams(String action, String placement, String style, String outputFormat) {

        if (!AdSdkInitializer.getInstance().isInitialized()) {
            // The four arguments are stored by position as action, placement, style and format.
            // The replay in onSuccess reads them back by index 0 to 3, so that order must stay
            // aligned.
            lastParams.add(new String[]{action, placement, style, outputFormat});
            initSdk(placement, outputFormat);
        } else {
            // Builds the slot's data from the four arguments plus two fixed key/value entries,
            // then routes it by outputFormat exactly as request does.
            HashMap<String, String> extra = new HashMap<>();
            extra.put(StringDecoder.decode(new byte[]{}, 131), action);
            extra.put(StringDecoder.decode(new byte[]{}, 52), placement);
            extra.put(StringDecoder.decode(new byte[]{}, 47), style);
            extra.put(StringDecoder.decode(new byte[]{}, 149), outputFormat);
            extra.put(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 202));
            extra.put(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 30));

            routeRequest(new AdSlot(extra), outputFormat);
        }
    }

    public void queueRequest(AdSlot adSlot) {
        String action = adSlot.getAction();
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            // Parks the slot by id without looking at its action. The action is checked only after
            // init, when onSuccess replays this map through queueRequest.
            pendingRequests.put("" + adSlot.getId(), adSlot);
        } else {
            // Logs the action, the id and the current number of parked slots before dispatching.
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 112) + action + StringDecoder.decode(new byte[]{}, 127) + adSlot.getId() + StringDecoder.decode(new byte[]{}, 180) + pendingRequests.size());
            // Actions that match no branch fall through and are dropped after being logged.
            if (action.equals(StringDecoder2.decode(new byte[]{}, 25))
                    || action.equals(StringDecoder.decode(new byte[]{}, 166))
                    || action.equals(StringDecoder.decode(new byte[]{}, 226))
                    || action.equals(StringDecoder2.decode(new byte[]{}, 8))) {
                feedAdLoader.onAdAction(adSlot);

            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 201))) {
                // Two separate actions each lead to fullScreenAdManager.loadAd, and each writes
                // its own log message first.
                String message = StringDecoder2.decode(new byte[]{}, 138) + action + StringDecoder.decode(new byte[]{}, 35) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 166) + adSlot.getTag();
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 37), message);
                fullScreenAdManager.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 170))) {
                String message = StringDecoder2.decode(new byte[]{}, 182) + action + StringDecoder.decode(new byte[]{}, 46) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 78) + adSlot.getTag();
                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 251), message);
                fullScreenAdManager.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 196))) {
                callbackHub.executeRequest(adSlot);
            } else if (action.equals(StringDecoder.decode(new byte[]{}, 171))) {
                bannerAdManager.releaseAd(adSlot);
            } else if (action.equals(StringDecoder.decode(new byte[]{}, 136))) {
                String message = StringDecoder2.decode(new byte[]{}, 115) + action + StringDecoder.decode(new byte[]{}, 194) + adSlot.getId() + StringDecoder.decode(new byte[]{}, 102) + adSlot.getTag();
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 77), message);
                rewardVideoLoader.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 155))) {
                msgAdLoader.onAdRequested(adSlot);
            }
        }

    }

    /**
     * Uses only args[0], as the placement for initSdk, so an empty argument list throws
     * ArrayIndexOutOfBoundsException. The result is always true, whether or not init has finished.
     */
    public boolean start(String... args) {
        initSdk(args[0], null);
        return true;
    }

    // Requests made before the SDK is initialized are replayed once init succeeds.
    public void initSdk(String place, final String outputFormat) {
        // Returns if the SDK is already initialized or an attempt is already in flight. loading is
        // cleared only at the end of onSuccess.
        if (AdSdkInitializer.getInstance().isInitialized()) return;
        if (loading) {
            return;
        }

        loading = true;
        AdSdkInitializer.getInstance().init(place, new AdSdkInitializer.AdInitListener() {
            @Override
            public void onSuccess() {
                String logMessage = StringDecoder.decode(new byte[]{}, 59) + pendingRequests.size();

                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 99), logMessage);
                // Replays direct requests first, in insertion order, then parameter requests, then
                // parked slots.
                for (Map.Entry<AdSlot, String> request : lastRequests.entrySet()) {
                    routeRequest(request.getKey(), request.getValue());
                }
                lastRequests.clear();
                // The list is copied and emptied before replay. A requestWithParams call that adds
                // back to lastParams therefore does not modify the list being iterated.
                List<String[]> params = new ArrayList<>(lastParams);
                lastParams.clear();
                for (String[] param : params) {
                    requestWithParams(param[0], param[1], param[2], param[3]);
                }
                if (pendingRequests != null && pendingRequests.size() > 0) {
                    Iterator<AdSlot> iterator = pendingRequests.values().iterator();

                    while (iterator.hasNext()) {

                        // Each parked slot goes through queueRequest again, which takes its
                        // dispatch branch if AdSdkInitializer now reports initialized.
                        queueRequest(iterator.next());
                    }
                    pendingRequests.clear();
                }
                // a failed init may be tried again
                loading = false;
            }
        });
    }

    @Override
    public String getName() {
        // Uses the runtime class, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    public void checkAD(AdData adData) {
    }

    @Override
    public void loadAD(AdData adData) {
        // AdData is passed where an AdSlot is expected, so each callback reuses the slot-based
        // routing above unchanged.
        queueRequest(adData);
    }

    @Override
    public void openAD(AdData adData, AdHost adHost) {
        processResult(adData, adHost);
    }

    @Override
    public void closeAD(AdData adData) {
        dispatchAction(adData);
    }

    @Override
    public void clearTimeOutAd(AdData adData) {
        releaseAd(adData);
    }

    @Override
    public void openSplash(String adType, String adName, String adUnitId, String timeOut) {
        // The splash arguments map by position onto requestWithParams: adType becomes the action,
        // adName the placement, adUnitId the style and timeOut the output format.
        requestWithParams(adType, adName, adUnitId, timeOut);
    }

    @Override
    public void loadAdSource(ClockHelper adSource) {
        // Starts SDK init with the source's app id as the placement.
        start(adSource.getAppId());
    }

    public void attachActivity(Activity activity) {}
}
