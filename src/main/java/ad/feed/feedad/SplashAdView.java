/*
 * Loads and shows full-screen interstitial ads through the mediation SDK, one cached ad per slot
 * id. loadAd builds a size and orientation config, starts a load and, on success, stores the ad in
 * the ads map and tells the slot it is ready. showAd only works after such a load: it takes the
 * cached ad, attaches a listener that records clicks, shows and closes on the slot, and shows it
 * after a short delay. Closing or a render failure removes the map entry and destroys the ad, so
 * each loaded ad is shown at most once; destroyAd and releaseAd are the other cleanup paths.
 */
package ad.feed.feedad;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AdManager2;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;
import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;
import ad.text.codec.strings.decode.StringDecoder;
import ad.text.codec.strings.decode.StringDecoder2;

public class SplashAdView {
    /**
     * Keyed by slot id and filled only by the load-success callback; entries leave on close,
     * render failure or releaseAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * One flag shared by every slot: cleared before each show, set by onAdShown and read by
     * onAdClosed.
     */
    public boolean shown;

    public void showAd(final AdSlot slot, final AdHost host) {
        String message = StringDecoder.decode(new byte[]{}, 38) + slot.getSlotId();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 251), message);
        // Null when the slot was never loaded, its load failed, or its ad was already closed or
        // released.
        final MMFullScreenInterstitialAd interstitialAd = ads.get(slot.getSlotId());
        if (host.getActivity() == null) {
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 80));
            slot.reportError(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 205), "", "");
            return;
        }

        // With no cached ad the else branch reports an error, so loadAd must have succeeded for
        // this slot first.
        if (interstitialAd != null && host.getActivity() != null) {
            shown = false;
            interstitialAd.setInteractionListener(
                    new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 76));
                            slot.recordClick();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                            String msg = StringDecoder2.decode(new byte[]{}, 45) + errorCode + StringDecoder2.decode(new byte[]{}, 68) + errorMessage;
                            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 112), msg);
                            slot.reportError(StringDecoder2.decode(new byte[]{}, 247), "", errorCode + "", errorMessage);

                            // A later showAd for this slot then finds nothing and reports an error
                            // until loadAd runs again.
                            ads.remove(slot.getSlotId());
                            ad.onDestroy();
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            String msg = StringDecoder2.decode(new byte[]{}, 49) + slot.getSlotId();
                            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 47), msg);
                            shown = true;
                            slot.recordShow();
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 18));
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 161));
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 142));
                            // a close only counts once the ad was actually shown
                            if (shown) {
                                slot.recordClose();
                            }
                            // The slot is released even when no show was recorded, and the ad
                            // leaves the cache so it is not shown a second time.
                            slot.release();
                            ads.remove(slot.getSlotId());
                            ad.onDestroy();
                        }

                    });
            // The activity is read again when the runnable runs 500 ms later, so the ad is shown
            // in whatever activity the host holds at that moment.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.showAd(host.getActivity());
                }
            }, 500L);

        } else {
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 39));
            slot.reportError(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 164), "", "");
        }
    }

    /**
     * A null slot does nothing; otherwise the slot is released, any cached ad destroyed, and the
     * pending request dropped from the manager by the slot's key.
     */
    public void destroyAd(AdSlot slot) {
        if (slot != null) {
            slot.release();
            MMFullScreenInterstitialAd ad = ads.get(slot.getSlotId());
            if (ad != null) {
                ad.onDestroy();
            }

            AdManager2.instance().removeRequest(slot.getKey());
        }
    }

    /**
     * When nothing is cached, get returns null and onDestroy throws a NullPointerException that
     * the catch absorbs; the remove has already run by then, so the map stays consistent.
     */
    public void releaseAd(AdSlot slot) {
        try {
            int slotId = slot.getSlotId();
            MMFullScreenInterstitialAd ad = ads.get(slotId);
            ads.remove(slotId);
            ad.onDestroy();
        } catch (Exception e) {
            // nothing cached for this slot
        }
    }

    /**
     * Uses the activity held by ActivityHolder, not a host, because the SDK config needs an
     * activity before any show is asked for.
     */
    public void loadAd(final AdSlot slot) {
        String message = StringDecoder2.decode(new byte[]{}, 181) + slot.getSlotId();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 126), message);
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 251));
            slot.reportError(StringDecoder2.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 206), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // mode 0 is the landscape layout
        boolean landscape = ActivityConfigHelper.getInstance().getOrientation() == 0;
        // Landscape asks for 1920 wide by 1080 high for both image and view; portrait swaps them
        // to 1080 by 1920.
        if (landscape)  {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        // Built on the application context with the slot's placement id; onCreate runs before
        // load.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(ActivityHolder.getInstance().getApplication(), slot.getPlacementId());
        interstitial.onCreate();

        interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String msg = StringDecoder.decode(new byte[]{}, 84) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 123) + mmAdError.toString() + StringDecoder2.decode(new byte[]{}, 80) + mmAdError.errorMessage;
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 134), msg);
                // The slot gets the SDK error code as its code, and the external code joined with
                // the message as its detail.
                slot.reportLoadError(StringDecoder.decode(new byte[]{}, 113), "", mmAdError.errorCode + "", StringDecoder2.decode(new byte[]{}, 77) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 252) + mmAdError.errorMessage);

            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd interstitialAd) {
                String msg = StringDecoder2.decode(new byte[]{}, 163) + slot.getSlotId();
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 73), msg);
                // Replaces any earlier entry for the same slot id.
                ads.put(slot.getSlotId(), interstitialAd);
                slot.recordLoad();
                // The load is recorded before the slot is notified, so listeners of notifyLoaded
                // see it counted.
                slot.notifyLoaded();
            }

        });
    }

    /**
     * Accepts any protocol list, including an empty one.
     */
    public boolean isSupported(String... protocols) {
        return true;
    }
}
