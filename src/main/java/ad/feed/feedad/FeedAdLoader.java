/*
 * Loads one feed ad per slot through the mediation SDK's MMAdFeed and wraps it in a NativeAdView
 * filled with text, logo, icon, image URLs and an optional video view. The view is stored in
 * nativeAds under the slot id and then handed to the slot. When the view's bind or layout callback
 * fires, registerNativeView registers its container with the SDK for clicks and impressions and
 * relays video events to the view's callback; currentAdId keeps this to once per slot id in a row.
 * releaseAd destroys the SDK ad and drops the entry, and runs on destroy and whenever the slot
 * reports a layout. Requests and the four recognised actions reload, and onAdCreated binds the
 * stored view into the host.
 */
package ad.feed.feedad;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ahgd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AppContextProvider;
import ad.sdk.ads.view.nativead.AdPlugin;
import ad.video.view.NativeAdView;
import ad.video.view.VideoAdView;
import app.cache.stats.ActivityHolder;
import app.assets.crypto.AdQuotaFactory;
import app.assets.crypto.IntPair;
import app.assets.crypto.Logger2;
import ad.sdk.core.util.view.ViewUtils;
import ad.text.codec.strings.decode.StringDecoder;
import ad.text.codec.strings.decode.StringDecoder2;

public class FeedAdLoader {
    /**
     * Id of the slot whose view was last registered with the SDK. The constructor and a fresh load
     * of the same slot set it to -2, so the next layout callback registers again unless a slot's
     * id is itself -2.
     */
    public int currentAdId;
    /**
     * Loaded views keyed by slot id: written only after a successful load, removed by releaseAd
     * and removeAdView.
     */
    public SparseArray<NativeAdView> nativeAds;
    public SparseArray<Integer> pendingIds;
    public int quota;
    /**
     * Layouts keyed by slot id; removeAdView detaches and drops an entry.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    public FeedAdLoader() {
        this.pendingIds = new SparseArray<>();
        this.nativeAds = new SparseArray<>();
        this.currentAdId = -2;
    }

    /**
     * The pids are not read and the result is always true. Quota becomes the smaller of the two
     * values in the pair, so (1080, 720) gives 720 and (600, 900) gives 600.
     */
    public boolean initQuota(String... pids) {
        IntPair screenSize = AdQuotaFactory.getScreenSize(ActivityHolder.getInstance().getApplication());
        this.quota = screenSize.getFirst();
        int max = screenSize.getSecond();
        if (this.quota > max) {
            this.quota = max;
        }
        return true;
    }

    public void loadAd(final AdSlot adSlot) {
        // The activity is needed both to build the MMAdFeed and as its feed activity, so without
        // one the slot gets an error and no request is made.
        final Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            Logger2.logMessage(StringDecoder.decode(new byte[0], 11), StringDecoder2.decode(new byte[0], 156));
            adSlot.reportError(StringDecoder2.decode(new byte[0], 136), StringDecoder2.decode(new byte[0], 92), "", "");
            return;
        }
        MMAdFeed mmAdFeed = new MMAdFeed(activity, adSlot.getPlacementId());
        MMAdConfig adConfig = new MMAdConfig();
        // Only one ad is asked for, and onFeedAdLoaded reads index 0 alone.
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override // com.xiaomi.ad.mediation.feedad.MMAdFeed.FeedAdListener
            public void onFeedAdLoadError(MMAdError mmAdError) {
                String tag = StringDecoder.decode(new byte[0], 7);
                // Both SDK codes and the message go to the log, and the slot's report joins
                // errorCode and externalErrorCode into one field.
                String logMessage = tag + mmAdError.errorCode + StringDecoder.decode(new byte[0], 241) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[0], 142) + mmAdError.errorMessage;
                Logger2.logMessage(StringDecoder.decode(new byte[0], 70), logMessage);
                adSlot.reportLoadError(StringDecoder2.decode(new byte[0], 208), "", mmAdError.errorCode + StringDecoder.decode(new byte[0], 253) + mmAdError.externalErrorCode, StringDecoder.decode(new byte[0], 165) + mmAdError.errorMessage);
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMAdFeed.FeedAdListener
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // onLoaded is signalled before the fill check, so on an empty result the slot sees
                // onLoaded followed by reportNoFill.
                adSlot.onLoaded();
                if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                    Logger2.logEvent(StringDecoder.decode(new byte[0], 26), StringDecoder2.decode(new byte[0], 6));
                    adSlot.reportNoFill("", StringDecoder2.decode(new byte[0], 126));
                    return;
                }
                MMFeedAd mmFeedAd = ads.get(0);
                final NativeAdView nativeAd = new NativeAdView(ActivityHolder.getInstance().getApplication(), adSlot);
                nativeAd.setFeedAd(mmFeedAd);
                if (mmFeedAd.getAdLogo() != null) {
                    nativeAd.setAdLogo(mmFeedAd.getAdLogo());
                } else {
                    // Fallback logo from the app's resources; the drawable must be a
                    // BitmapDrawable or the cast throws.
                    nativeAd.setAdLogo(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
                }
                String ctaText = mmFeedAd.getCTAText();
                String msg = StringDecoder2.decode(new byte[0], 39) + ctaText + StringDecoder.decode(new byte[0], 196) + mmFeedAd.getBrand();
                Logger2.logEvent(StringDecoder.decode(new byte[0], 157), msg);
                nativeAd.setCtaText(mmFeedAd.getCTAText());
                nativeAd.setTitle(mmFeedAd.getTitle());
                nativeAd.setDescription(mmFeedAd.getDescription());
                // An empty title is replaced by the description, so an ad with only a description
                // still shows a heading.
                if (TextUtils.isEmpty(nativeAd.getTitle())) {
                    nativeAd.setTitle(mmFeedAd.getDescription());
                }
                // The icon URL stays null when the SDK gives no icon image.
                nativeAd.setIconUrl(mmFeedAd.getIcon() != null ? mmFeedAd.getIcon().getUrl() : null);
                nativeAd.setAdTag(StringDecoder.decode(new byte[0], 225));
                List<String> imageUrls = new ArrayList<>();
                // Image URLs keep the SDK's order, and an empty image list leaves the list empty,
                // which the material check below counts.
                for (MMAdImage image : mmFeedAd.getImageList()) {
                    imageUrls.add(image.getUrl());
                }
                nativeAd.setImageUrls(imageUrls);
                // When the slot reports a layout, releaseAd destroys this SDK ad and removes its
                // entry for the slot's id.
                adSlot.setLayoutCallback(new AdSlot.LayoutCallback() {
                    @Override // ads.mediation.base.AdSlot.LayoutCallback
                    public void onLayout() {
                        FeedAdLoader.this.releaseAd(adSlot);
                    }
                });
                // The bind and layout callbacks share one guard: if slot 5 lays out twice, the
                // first call sets currentAdId to 5 and registers, the second is skipped; after
                // slot 7 registers, a later layout of slot 5 registers again.
                nativeAd.setBindCallback(new VideoAdView.AdLayoutCallback() {
                    @Override // ad.video.view.VideoAdView.AdLayoutCallback
                    public void layout(VideoAdView.VideoAdListener holder, List<View> imageViews, FrameLayout.LayoutParams lp) {
                        if (FeedAdLoader.this.currentAdId != adSlot.getId()) {
                            FeedAdLoader.this.currentAdId = adSlot.getId();
                            FeedAdLoader.this.registerNativeView(activity, adSlot, nativeAd, (ViewGroup) holder.getContainer(), imageViews, lp);
                        }
                    }
                });
                nativeAd.setLayoutCallback(new VideoAdView.LayoutCallback() {
                    @Override // ad.video.view.VideoAdView.LayoutCallback
                    public void layout(ViewGroup group, List<View> imageViews, FrameLayout.LayoutParams lp) {
                        if (FeedAdLoader.this.currentAdId != adSlot.getId()) {
                            FeedAdLoader.this.currentAdId = adSlot.getId();
                            FeedAdLoader.this.registerNativeView(activity, adSlot, nativeAd, group, imageViews, lp);
                        }
                    }
                });
                // A video view from the SDK is enough material; otherwise the ad needs at least
                // one image URL or a description.
                View videoView = mmFeedAd.getVideoView(activity);
                if (videoView != null) {
                    nativeAd.setVideoView(videoView);
                } else {
                    boolean noMaterial = nativeAd.getVideoView() == null && nativeAd.getImageUrls().size() == 0 && TextUtils.isEmpty(nativeAd.getDescription());
                    if (noMaterial) {
                        String tag2 = StringDecoder.decode(new byte[0], 4);
                        Logger2.logEvent(tag2, StringDecoder2.decode(new byte[0], 75));
                        // With no video, no image and no description, a load error is reported and
                        // the view is neither stored nor given to the slot.
                        adSlot.reportLoadError(StringDecoder.decode(new byte[0], 28), StringDecoder.decode(new byte[0], 101), StringDecoder.decode(new byte[0], 229), StringDecoder.decode(new byte[0], 136));
                        return;
                    }
                }
                // Stored before the slot receives it, so releaseAd can find and destroy it from
                // any later callback.
                FeedAdLoader.this.nativeAds.put(adSlot.getId(), nativeAd);
                // a new ad of the slot is registered with its view again
                if (FeedAdLoader.this.currentAdId == adSlot.getId()) {
                    FeedAdLoader.this.currentAdId = -2;
                }
                // Handing the view over comes last, after every callback is set and the map is
                // updated.
                adSlot.setNativeAd(nativeAd);
            }
        });
    }

    /**
     * The container serves as the ad view and as the only clickable view, while imageViews and lp
     * go to the SDK unchanged. Clicks and impressions become slot events, and an interaction error
     * is reported and frees the slot's cache entry.
     */
    public final void registerNativeView(final Activity activity, final AdSlot adSlot, final NativeAdView nativeAd, ViewGroup adView, List<View> imageViews, FrameLayout.LayoutParams lp) {
        String tag = StringDecoder2.decode(new byte[0], 181);
        Logger2.logMessage(tag, StringDecoder.decode(new byte[0], 202));
        List<View> clickView = new ArrayList<>();
        clickView.add(adView);
        // The feed ad is the one loadAd attached with setFeedAd.
        MMFeedAd mmFeedAd = (MMFeedAd) nativeAd.getFeedAd();
        mmFeedAd.registerView(activity, adView, adView, clickView, imageViews, lp, new MMFeedAd.FeedAdInteractionListener() {
            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdInteractionListener
            public void onAdClicked(MMFeedAd mmFeedAd2) {
                adSlot.onClick();
                Logger2.logEvent(StringDecoder.decode(new byte[0], 149), StringDecoder2.decode(new byte[0], 61));
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdInteractionListener
            public void onAdError(MMFeedAd mmFeedAd2, MMAdError mmAdError) {
                String msg = StringDecoder2.decode(new byte[0], 185) + mmAdError.errorCode + StringDecoder2.decode(new byte[0], 93) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[0], 212) + mmAdError.errorMessage;
                Logger2.logEvent(StringDecoder.decode(new byte[0], 177), msg);
                adSlot.reportError(StringDecoder2.decode(new byte[0], 192), "", String.valueOf(mmAdError.errorCode), StringDecoder2.decode(new byte[0], 52) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[0], 50) + mmAdError.errorMessage);
                // After an interaction error the slot's cached entry is released through its cache
                // key.
                AppContextProvider.getInstance().release(adSlot.getCacheKey());
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdInteractionListener
            public void onAdShown(MMFeedAd mmFeedAd2) {
                adSlot.onShown();
                Logger2.logEvent(StringDecoder.decode(new byte[0], 244), StringDecoder.decode(new byte[0], 41));
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoStart() {
                // Each video event is forwarded only when the view has a video callback; with none
                // the event is dropped.
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoAdStartPlay();
                }
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoPause() {
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoAdPaused();
                }
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoResume() {
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoAdContinuePlay();
                }
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoCompleted() {
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoAdComplete();
                }
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoError(MMAdError error) {
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoError(error.errorCode, StringDecoder2.decode(new byte[0], 87) + error.errorMessage);
                }
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onProgressUpdate(long position, long totalTime) {
            }

            @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
            public void onVideoLoaded(int duration) {
                if (nativeAd.getVideoCallback() != null) {
                    nativeAd.getVideoCallback().onVideoLoad();
                }
            }
        });
    }

    /**
     * Destroying a slot's ad goes through the same cleanup as a slot layout.
     */
    public void onAdDestroyed(AdSlot adSlot) {
        releaseAd(adSlot);
    }

    /**
     * Each request starts a new SDK load for the slot.
     */
    public void onAdRequested(AdSlot adSlot) {
        loadAd(adSlot);
    }

    /**
     * With a null slot or no stored view only the log entry is written. Otherwise the SDK ad is
     * destroyed when present and the entry is removed even if the feed ad was null.
     */
    public void releaseAd(AdSlot adSlot) {
        Logger2.logEvent(StringDecoder.decode(new byte[0], 137), StringDecoder2.decode(new byte[0], 81));
        NativeAdView nativeAdView = null;
        if (adSlot != null) {
            nativeAdView = this.nativeAds.get(adSlot.getId());
        }
        if (nativeAdView != null) {
            MMFeedAd mmFeedAd = (MMFeedAd) nativeAdView.getFeedAd();
            if (mmFeedAd != null) {
                mmFeedAd.destroy();
            }
            if (adSlot != null) {
                this.nativeAds.remove(adSlot.getId());
            }
        }
    }

    /**
     * Matches the action by hash code and then equals, the way a Java switch on a string is built.
     * Each of the four recognised actions reloads the slot; any other value leaves c at 65535 and
     * does nothing. A null action throws at hashCode.
     */
    public void onAdAction(AdSlot adSlot) {
        String action = adSlot.getAction();
        char c = 65535;
        int hashCode = action.hashCode();
        if (hashCode != -2143881299) {
            if (hashCode != -1733298371) {
                if (hashCode != -1643404568) {
                    if (hashCode == 108417 && action.equals(StringDecoder.decode(new byte[0], 36))) {
                        c = 3;
                    }
                } else if (action.equals(StringDecoder2.decode(new byte[0], 10))) {
                    c = 2;
                }
            } else if (action.equals(StringDecoder.decode(new byte[0], 253))) {
                c = 1;
            }
        } else if (action.equals(StringDecoder2.decode(new byte[0], 65))) {
            c = 0;
        }
        if (c == 0 || c == 1 || c == 2 || c == 3) {
            loadAd(adSlot);
        }
    }

    // The show step: the request's loaded native ad goes into the strip template, which fills it and mounts it through the host
    public void onAdCreated(AdSlot adSlot, AdHost adInfo) {
        // The view comes from AppContextProvider by slot, not from nativeAds, and must be a
        // NativeAdView for the cast to pass.
        VideoAdView nativeAd = AppContextProvider.getInstance().getVideoAdView(adSlot);
        new AdPlugin(adInfo.getActivity(), (NativeAdView) nativeAd).bindAd(adInfo, adSlot.getType());
    }

    /**
     * Clears the slot id from all three maps. A layout is detached and removed only while it has a
     * parent, so an unattached layout stays in layouts. Any exception is swallowed.
     */
    public void removeAdView(AdSlot adSlot) {
        try {
            int id = adSlot.getId();
            this.pendingIds.remove(id);
            this.nativeAds.remove(id);
            FrameLayout adLayout = this.layouts.get(id);
            if (adLayout != null && adLayout.getParent() != null) {
                ViewUtils.removeFromParent(adLayout);
                this.layouts.remove(id);
            }
        } catch (Exception e) {
        }
    }
}
