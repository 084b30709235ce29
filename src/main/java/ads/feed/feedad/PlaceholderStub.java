package ads.feed.feedad;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.app.assets.crypto.strings.StringDecoder;
import ads.app.assets.crypto.strings.StringDecoder2;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.util.common.log.Logger2;

public class PlaceholderStub {
    public static PlaceholderStub instance;
    public boolean loading;
    public AdSlot lastRequest;
    public Map<String, AdSlot> pendingRequests = new HashMap<>();

    public BannerAdManager bannerAdManager;
    public MessageEvent messageEvent;
    public AdManager2 adManager2;
    public CallbackHub callbackHub;
    public RewardVideoLoader rewardVideoLoader;
    public FullScreenAdManager fullScreenAdManager;

    public PlaceholderStub() {
        bannerAdManager = new BannerAdManager();
        bannerAdManager.init();
        messageEvent = new MessageEvent();
        messageEvent.setup();
        adManager2 = new AdManager2();
        adManager2.init();
        callbackHub = new CallbackHub();
        callbackHub.setup();
        rewardVideoLoader = new RewardVideoLoader();
        rewardVideoLoader.init();
        fullScreenAdManager = new FullScreenAdManager();
        fullScreenAdManager.init();
    }

    public static PlaceholderStub getInstance() {
        if (instance == null) {
            instance = new PlaceholderStub();
        }
        return instance;
    }

    public void releaseAd(AdSlot adSlot) {

        bannerAdManager.removeBanner(adSlot);
        messageEvent.clearMessage(adSlot);
        adManager2.releaseAll(adSlot);
        callbackHub.release(adSlot);
        rewardVideoLoader.releaseAd(adSlot);
        fullScreenAdManager.releaseAd(adSlot);
    }

    public void request(AdSlot request, String outputFormat) {
        if (!AppContext.configKeyFour().isInitialized()) {
            lastRequest = request;
            onCreate(request.getPlacement(), outputFormat);
        } else {
            routeRequest(request, outputFormat);
        }

    }

    public void dispatchAction(AdSlot adSlot) {

        String action = adSlot.getAction();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 108) + action);
        if (action.equals(StringDecoder2.decode(new byte[]{}, 166))
                || action.equals(StringDecoder2.decode(new byte[]{}, 74))
                || action.equals(StringDecoder.decode(new byte[]{}, 221))
                || action.equals(StringDecoder.decode(new byte[]{}, 188))) {
            adManager2.onRequest(adSlot);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 64))) {
            callbackHub.cancel(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 16))) {
            bannerAdManager.cacheBanner(adSlot);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 226))) {
            rewardVideoLoader.closeAd(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 143))) {
            messageEvent.showMessage(adSlot);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 132))
                || action.equals(StringDecoder.decode(new byte[]{}, 102))) {
            fullScreenAdManager.destroyAd(adSlot);
        }
    }

    public void processResult(AdSlot adSlot, AdHost adHost) {

        String action = adSlot.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 22))
                || action.equals(StringDecoder2.decode(new byte[]{}, 180))
                || action.equals(StringDecoder.decode(new byte[]{}, 97))
                || action.equals(StringDecoder2.decode(new byte[]{}, 131))) {
            adManager2.requestAd(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 162))) {
            bannerAdManager.showBanner(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 200))) {
            String freeMessage = StringDecoder2.decode(new byte[]{}, 233) + action + StringDecoder2.decode(new byte[]{}, 244) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 114) + adSlot.getTag();
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 173), freeMessage);
            fullScreenAdManager.showAd(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 123))) {
            callbackHub.dispatch(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 236))) {
            String str = StringDecoder2.decode(new byte[]{}, 133) + action + StringDecoder2.decode(new byte[]{}, 61) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 152) + adSlot.getTag();
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 158), str);
            rewardVideoLoader.showAd(adSlot, adHost);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 71))) {
            messageEvent.sendMessage(adSlot, adHost);
        } else if (action.equals(StringDecoder2.decode(new byte[]{}, 196))) {
            String string = StringDecoder.decode(new byte[]{}, 138) + action + StringDecoder.decode(new byte[]{}, 204) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 85) + adSlot.getTag();
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 245), string);
            fullScreenAdManager.showAd(adSlot, adHost);
        }
    }

    public final void routeRequest(AdSlot adSlot, String outputFormat) {
        if (TextUtils.equals(outputFormat, StringDecoder2.decode(new byte[]{}, 142))) {
            callbackHub.requestAd(adSlot);
        } else {
            adManager2.dispatch(adSlot);
        }
    }

    public void requestWithParams(String action, String placement, String style, String outputFormat) {

        if (!AppContext.configKeyFour().isInitialized()) {
            onCreate(placement, outputFormat);
        } else {
            HashMap<String, String> extra = new HashMap<>();
            extra.put(StringDecoder.decode(new byte[]{}, 131), action);
            extra.put(StringDecoder.decode(new byte[]{}, 52), placement);
            extra.put(StringDecoder.decode(new byte[]{}, 47), style);
            extra.put(StringDecoder.decode(new byte[]{}, 149), outputFormat);
            extra.put(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 202));
            extra.put(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 30));

            AdSlot req = new AdSlot(extra);
            routeRequest(req, outputFormat);
        }
    }

    public void queueRequest(AdSlot adSlot) {
        String action = adSlot.getAction();
        if (!AppContext.configKeyFour().isInitialized()) {
            pendingRequests.put("" + adSlot.getId(), adSlot);
        } else {
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 112) + action + StringDecoder.decode(new byte[]{}, 127) + adSlot.getId() + StringDecoder.decode(new byte[]{}, 180) + pendingRequests.size());
            if (action.equals(StringDecoder2.decode(new byte[]{}, 25))
                    || action.equals(StringDecoder.decode(new byte[]{}, 166))
                    || action.equals(StringDecoder.decode(new byte[]{}, 226))
                    || action.equals(StringDecoder2.decode(new byte[]{}, 8))) {
                adManager2.enqueue(adSlot);

            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 201))) {
                String freeMessage = StringDecoder2.decode(new byte[]{}, 138) + action + StringDecoder.decode(new byte[]{}, 35) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 166) + adSlot.getTag();
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 37), freeMessage);
                fullScreenAdManager.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 170))) {
                String string = StringDecoder2.decode(new byte[]{}, 182) + action + StringDecoder.decode(new byte[]{}, 46) + adSlot.getId() + StringDecoder2.decode(new byte[]{}, 78) + adSlot.getTag();
                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 251), string);
                fullScreenAdManager.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 196))) {
                callbackHub.onRequest(adSlot);
            } else if (action.equals(StringDecoder.decode(new byte[]{}, 171))) {
                bannerAdManager.releaseAd(adSlot);
            } else if (action.equals(StringDecoder.decode(new byte[]{}, 136))) {
                String str = StringDecoder2.decode(new byte[]{}, 115) + action + StringDecoder.decode(new byte[]{}, 194) + adSlot.getId() + StringDecoder.decode(new byte[]{}, 102) + adSlot.getTag();
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 77), str);
                rewardVideoLoader.loadAd(adSlot);
            } else if (action.equals(StringDecoder2.decode(new byte[]{}, 155))) {
                messageEvent.hideMessage(adSlot);
            }
        }

    }

    public boolean start(String... args) {
        onCreate(args[0], null);
        return true;
    }

    // Requests made before the SDK is initialized are replayed once init succeeds.
    public void onCreate(String place, final String outputFormat) {
        if (AppContext.configKeyFour().isInitialized()) return;
        if (loading) {
            return;
        }

        loading = true;
        AppContext.configKeyFour().init(place, new AppContext.AdInitListener() {
            @Override
            public void onSuccess() {
                String logMessage = StringDecoder.decode(new byte[]{}, 59) + pendingRequests.size();

                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 99), logMessage);
                if (lastRequest != null) {
                    routeRequest(lastRequest, outputFormat);
                }
                if (pendingRequests != null && pendingRequests.size() > 0) {
                    Iterator<AdSlot> iterator = pendingRequests.values().iterator();

                    while (iterator.hasNext()) {

                        queueRequest(iterator.next());
                    }
                    pendingRequests.clear();
                }

            }
        });
    }

    public void attachActivity(Activity activity) {}
}
