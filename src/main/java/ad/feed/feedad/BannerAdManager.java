/*
 * Loads and shows bottom-anchored banner ads through the MMAdBanner mediation API for an AdSlot,
 * reporting each load, show, click, failure and close back to that slot. init sizes banners from
 * screen data, requestBanner defers createBanner by delayMillis on the handler, and createBanner
 * builds and attaches a container, then starts the load whose first ad goes to showAd. Three
 * SparseArrays keyed by slot id hold the shared state: banners and layouts track live banners and
 * their containers, and pendingAds holds slots parked by cacheBanner until the next shown ad
 * clears it.
 */
package ad.feed.feedad;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.res.text.codec.strings.StringDecoder;
import ad.res.text.codec.strings.StringDecoder2;
import app.cache.stats.ActivityHolder;
import app.assets.crypto.AdQuotaFactory;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.IntPair;
import app.assets.crypto.Logger2;
import app.core.util.asset.DensityUtil;
import ad.sdk.core.util.view.ViewUtils;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;

public class BannerAdManager {
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    public SparseArray<AdSlot> pendingAds = new SparseArray<>();
    /**
     * Zero lets the posted request run as soon as the handler reaches it.
     */
    public int delayMillis = 0;
    /**
     * Banner width passed to dpToPx in createBanner; it stays 0 until init runs, which would give
     * a zero-width banner.
     */
    public int bannerLimit;

    /**
     * Takes the pair's first value as the width and clamps it to the second, so a pair of (400,
     * 360) yields 360; it returns true on every path.
     */
    public boolean init(String... args) {
        Application app = ActivityHolder.getInstance().getApplication();
        IntPair screenSize = AdQuotaFactory.getScreenSize(app);
        bannerLimit = screenSize.getFirst();
        final int maxWidthDp = screenSize.getSecond();
        // Never exceed the upper bound reported alongside the banner width
        if (bannerLimit > maxWidthDp) bannerLimit = maxWidthDp;
        return true;
    }

    /**
     * The slot and host are captured so that createBanner runs later on the handler rather than
     * inside this call.
     */
    public void requestBanner(final AdSlot slot, final AdHost host) {
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 66));
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                createBanner(slot, host);
            }
        }, this.delayMillis);
    }

    /**
     * Without an activity it reports an error and returns before anything is stored in banners or
     * layouts.
     */
    public void createBanner(final AdSlot slot, AdHost host) {
        Activity activity = host.getActivity();
        if (activity == null) {
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 162));
            slot.notifyError(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 9), "", "");
            return;
        }
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 157));
        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout container = new FrameLayout(activity);
        // The container fills the parent's width, wraps its height and sits at the bottom centre.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(layoutParams);
        host.attachContainer(container, StringDecoder.decode(new byte[]{}, 30));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        int viewWidthPx = DensityUtil.dpToPx(activity, this.bannerLimit);
        adConfig.viewWidth = viewWidthPx;
        // Keep a 360:54 width-to-height ratio
        adConfig.viewHeight = viewWidthPx * 54 / 360;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);
        MMAdBanner mmAdBanner = new MMAdBanner(activity, slot.getAdUnitId());
        // onCreate is called on the banner before load is started.
        mmAdBanner.onCreate();
        mmAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // notifyLoaded fires before the state check, so the slot hears of the load even
                // when the ad is then rejected.
                slot.notifyLoaded();
                // An ad is shown only while the slot is still in STATE_LOADING; in any other state
                // the load becomes an error. An empty or null list is also an error, and only the
                // first ad is used.
                if (slot.getState() == AdSlot.STATE_LOADING) {
                    if (ads == null || ads.size() <= 0) {
                        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 167));
                        slot.notifyError(StringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 70), "", "");
                        return;
                    }
                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 99));
                    BannerAdManager.this.showAd(slot, ads.get(0));
                    return;
                }
                slot.notifyError(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 164), "", "");
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 117) + error.errorCode + StringDecoder2.decode(new byte[]{}, 40) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 30) + error.errorMessage);
                // The error code is the third argument, and the external code and message are
                // joined into the fourth.
                slot.notifyError(StringDecoder2.decode(new byte[]{}, 21), "", "" + error.errorCode, StringDecoder.decode(new byte[]{}, 132) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 150) + error.errorMessage);
            }
        });
        // put replaces any earlier banner and container stored under the same slot id.
        this.banners.put(slot.getId(), mmAdBanner);
        this.layouts.put(slot.getId(), container);
    }

    public final void showAd(final AdSlot slot, MMBannerAd mmBannerAd) {
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 39));
                slot.notifyClicked();
            }

            @Override
            public void onAdShow() {
                slot.notifyShow();
                // Every parked slot with the shown slot's id goes through cacheBanner, which also
                // detaches all current containers.
                for (int i = 0; i < BannerAdManager.this.pendingAds.size(); i++) {
                    int key = BannerAdManager.this.pendingAds.keyAt(i);
                    AdSlot item = BannerAdManager.this.pendingAds.get(key);
                    if (item.getId() == slot.getId()) {
                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 44) + key);
                        BannerAdManager.this.cacheBanner(item);
                    }
                }
                // The clear runs after the loop, so pendingAds ends empty, including entries that
                // cacheBanner put back during the loop.
                BannerAdManager.this.pendingAds.clear();
                slot.notifyShown();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                // A render failure reports the error and then closes the slot, in that order.
                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 65));
                slot.notifyError(StringDecoder2.decode(new byte[]{}, 27), "", code + "", message);
                slot.notifyClosed();
            }

            @Override
            public void onAdDismissed() {
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 216));
                slot.notifyClosed();
            }
        });
    }

    public void removeAllViews() {
        // Walk backwards so removals do not shift entries that are still to be visited
        for (int i = this.banners.size() - 1; i >= 0; i--) {
            int key = this.banners.keyAt(i);
            this.banners.remove(key);
            FrameLayout container = this.layouts.get(key);
            if (container != null) {
                ViewUtils.removeFromParent(container);
                this.layouts.remove(key);
            }
        }
    }

    /**
     * Detaches every banner first, then parks the slot in pendingAds and closes it. A null slot
     * only clears the views.
     */
    public void cacheBanner(AdSlot slot) {
        removeAllViews();
        if (slot != null) {
            if (this.banners.get(slot.getId()) != null) {
                this.banners.remove(slot.getId());
            }
            this.pendingAds.put(slot.getId(), slot);
            slot.notifyClosed();
        }
    }

    /**
     * Delegates to the slot and leaves all three maps unchanged.
     */
    public void releaseAd(AdSlot slot) {
        slot.destroy();
    }

    public void removeBanner(AdSlot slot) {
        // Drops the slot's entries from all three maps. Any exception, including the one a null
        // slot causes at getId, is absorbed silently.
        try {
            int key = slot.getId();
            this.banners.remove(key);
            FrameLayout container = this.layouts.get(key);
            if (container != null) {
                ViewUtils.removeFromParent(container);
                this.layouts.remove(key);
            }
            this.pendingAds.remove(key);
        } catch (Exception e) {
        }
    }
}
