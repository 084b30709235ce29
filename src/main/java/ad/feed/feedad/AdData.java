/*
 * Loads a Xiaomi mediation splash ad for a placement and forwards its lifecycle events, either to
 * an attached AdSlot or, when none is set, to static AdSlot event reports keyed by placement id.
 * One shared instance holds the current slot, placement id and container between the load call and
 * the listener callbacks that fire later. attach stores the slot and calls loadAd, which picks an
 * activity, builds the config and container, and starts loading. Skip, dismiss, error and a
 * missing activity each end in finishSplash, which closes the slot or reports a close, then
 * removes the container from its parent.
 */
package ad.feed.feedad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.common.lib.text.strings.StringDecoder;
import ad.common.lib.text.strings.StringDecoder2;
import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;
import app.assets.crypto.Logger2;
import ad.sdk.core.util.view.ViewUtils;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdManager2;
import ads.mediation.base.manager.AdManager3;
import ads.mediation.base.AdSlot;

public class AdData {
    /**
     * Created on the first getInstance call; each attach overwrites the slot, placement id and
     * container it holds.
     */
    public static AdData instance;
    /**
     * When null, every event below goes to AdSlot.reportEvent with placementId instead of to a
     * slot.
     */
    public AdSlot slot;
    public String logPrefix = StringDecoder2.decode(new byte[]{}, 183);
    /**
     * Set only after an activity is found, so a failure report on a missing activity uses the id
     * from the previous load, or null on the first.
     */
    public String placementId;
    /**
     * Replaced on every load that finds an activity; finishSplash removes whichever container is
     * current at that moment.
     */
    public FrameLayout container;

    /**
     * With no host, loadAd falls back to ActivityHolder's activity and adds the container to the
     * app layout itself.
     */
    public void attach(AdSlot slot) {
        this.slot = slot;
        this.loadAd(slot.getPlacementId(), null);
    }

    /**
     * Does nothing, so the slot stays set until the next attach replaces it.
     */
    public void detach(AdSlot slot) {
    }

    public static AdData getInstance() {
        if (instance == null) {
            instance = new AdData();
        }

        return instance;
    }

    public final void loadAd(String placementId, AdHost adHost) {
        // A host's activity is preferred; only without a host is ActivityHolder asked.
        Activity activity = adHost != null ? adHost.getActivity() : ActivityHolder.getInstance().getActivity();
        // No activity means no ad is requested: the failure is reported and the splash is finished
        // at once.
        if (activity == null) {
            if (this.slot != null) {
                this.slot.reportError(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 189), "", "");
            } else {
                AdSlot.reportEvent(StringDecoder2.decode(new byte[]{}, 144), AdSlot.Event.FAILED, this.placementId);
            }

            this.finishSplash();
        } else {
            this.placementId = placementId;
            String logMessage = this.logPrefix + StringDecoder.decode(new byte[]{}, 70) + this.placementId;
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 45), logMessage);
            MMAdSplash splashAd = new MMAdSplash(activity, this.placementId);
            MMAdConfig splashConfig = new MMAdConfig();
            // Asks for a portrait 1080 by 1920 image, enables deeplinks, and passes a timeout
            // value of 6000 to the SDK.
            splashConfig.imageHeight = 1920;
            splashConfig.imageWidth = 1080;
            splashConfig.supportDeeplink = true;
            splashConfig.splashAdTimeOut = 6000;
            splashConfig.setSplashActivity(activity);
            this.container = new FrameLayout(activity);

            // If placing the container throws, the trace is printed and loading still goes ahead,
            // but setSplashContainer and the slogan colour are then never set.
            try {
                if (adHost != null) {
                    // The host places the container in its own layout.
                    adHost.showIn(this.container, StringDecoder.decode(new byte[]{}, 168));
                } else {
                    // Without a host, the container gets the activity's own view and is added to the app layout.
                    View activityView = ActivityConfigHelper.getInstance().createView(ActivityHolder.getInstance().getActivity(), false);
                    // createView may return null, in which case the container is added to the
                    // layout empty.
                    if (activityView != null) {
                        this.container.addView(activityView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    AdManager3.get().getContainer(StringDecoder2.decode(new byte[]{}, 70)).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                splashConfig.setSplashContainer(this.container);
                splashConfig.sloganColor = Color.WHITE;
            } catch (Throwable e) {
                e.printStackTrace();
            }

            logMessage = this.logPrefix + StringDecoder.decode(new byte[]{}, 126);
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 157), logMessage);
            // Loading runs asynchronously; the callbacks read slot and placementId from the shared
            // instance when they fire, not when load was called.
            splashAd.load(splashConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {
                    String logMessage = AdData.this.logPrefix + StringDecoder2.decode(new byte[]{}, 96);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 28), logMessage);
                    // Show start and show end are both reported as soon as the ad is displayed.
                    if (AdData.this.slot != null) {
                        AdData.this.slot.onShowStart();
                        AdData.this.slot.onShowEnd();
                    } else {
                        AdSlot.reportEvent(StringDecoder.decode(new byte[]{}, 242), AdSlot.Event.SHOW_START, AdData.this.placementId);
                        AdSlot.reportEvent(StringDecoder2.decode(new byte[]{}, 24), AdSlot.Event.SHOW_END, AdData.this.placementId);
                    }

                }

                @Override
                public void onAdSkip() {
                    String logMessage = AdData.this.logPrefix + StringDecoder.decode(new byte[]{}, 57);
                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 11), logMessage);
                    // A skip is handled like a dismissal: the slot is dismissed and the splash
                    // finished.
                    if (AdData.this.slot != null) {
                        AdData.this.slot.onDismiss();
                    }

                    AdData.this.finishSplash();
                }

                @Override
                public void onAdClicked() {
                    String logMessage = AdData.this.logPrefix + StringDecoder2.decode(new byte[]{}, 31);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 25), logMessage);
                    // A click is only reported; the splash stays open until skip, dismiss or
                    // error.
                    if (AdData.this.slot != null) {
                        AdData.this.slot.onClick();
                    } else {
                        AdSlot.reportEvent(StringDecoder2.decode(new byte[]{}, 14), AdSlot.Event.CLICK, AdData.this.placementId);
                    }

                }

                @Override
                public void onAdDismissed() {
                    String logMessage = AdData.this.logPrefix + StringDecoder.decode(new byte[]{}, 100);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 135), logMessage);
                    if (AdData.this.slot != null) {
                        AdData.this.slot.onDismiss();
                    }

                    AdData.this.finishSplash();
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    // The log line carries the SDK error code, the external error code and the
                    // message.
                    String logMessage = AdData.this.logPrefix + StringDecoder.decode(new byte[]{}, 1) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 30) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 88) + mmAdError.errorMessage;
                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 102), logMessage);
                    if (AdData.this.slot != null) {
                        // The numeric error code goes in as a string, and the external code and
                        // message are joined into the last argument.
                        AdData.this.slot.reportError(StringDecoder.decode(new byte[]{}, 150), "", String.valueOf(mmAdError.errorCode), StringDecoder.decode(new byte[]{}, 254) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 110) + mmAdError.errorMessage);
                    } else {
                        AdSlot.reportEvent(StringDecoder.decode(new byte[]{}, 223), AdSlot.Event.FAILED, AdData.this.placementId);
                    }

                    // Every error ends the splash, whether or not a slot is attached.
                    AdData.this.finishSplash();
                }
            });
        }
    }

    public final void finishSplash() {
        if (this.slot != null) {
            // The show count is recorded under the slot's id before the slot is finished.
            AdManager2.instance().showCount(this.slot.getSlotId());
            this.slot.finish();
        } else {
            AdSlot.reportEvent(StringDecoder2.decode(new byte[]{}, 226), AdSlot.Event.CLOSE, this.placementId);
        }

        // Runs in both branches, so the container leaves the layout whether or not a slot is
        // attached.
        ViewUtils.removeFromParent(this.container);
    }

    /**
     * Same as the single-argument attach, but the host supplies the activity and places the
     * container.
     */
    public void attach(AdSlot slot, AdHost adHost) {
        this.slot = slot;
        this.loadAd(slot.getPlacementId(), adHost);
    }
}
