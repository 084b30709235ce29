/*
 * Loads, shows and tears down rewarded video ads through the mediation SDK, keeping each loaded ad
 * under its slot's ad id. loadAd builds a config sized for the current screen orientation. On
 * success it stores the returned ad in the ads map and reports the slot loaded and ready. showAd
 * later looks that ad up, attaches an interaction listener and shows it in the current activity.
 * The rewarded flag links the steps: showAd clears it, the completion and reward callbacks set it,
 * and closeAd reads it to decide between reporting a close or a failure, so a slot must finish
 * loading before showAd can show anything for it.
 */
package ad.feed.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;
import app.assets.crypto.Logger2;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ad.util.text.codec.strings.StringDecoder;
import ad.util.text.codec.strings.StringDecoder2;

public class RewardVideoLoader {
    public String logTag = StringDecoder2.decode(new byte[]{}, 169);

    /**
     * Holds one ad per slot ad id. closeAd removes the entry, while destroyAd keeps the key and
     * stores null under it.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * One flag for the whole loader rather than one per slot, so it reflects whichever ad last
     * cleared or set it.
     */
    public boolean rewarded;

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isEnabled(String... params) {
        return true;
    }

    /**
     * Reached from onAdClosed. A null slot does nothing. Otherwise it reports closed if a reward
     * was earned and failed if not, then always reports finish, and last destroys and drops the
     * stored ad for this slot.
     */
    public void closeAd(final AdSlot slot) {
        if (null != slot) {
            if (rewarded) {
                slot.reportClosed();
            } else {
                slot.reportFailed(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 206), "", "");
            }
            //广告结束
            String msg = logTag + StringDecoder2.decode(new byte[]{}, 204) + rewarded;
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 154), msg);
            slot.reportFinish();

            if (null != ads && ads.size() > 0) {
                // An explicit iterator is used so that it.remove() can delete entries during the
                // loop without a ConcurrentModificationException.
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = ads.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey() == slot.getAdId()) {
                        if (item.getValue() != null) {
                            item.getValue().destroy();
                        }
                        it.remove();
                    }
                }
            }
        }
    }

    public void showAd(final AdSlot slot, AdHost host) {
        // This is null both when the slot never loaded and after destroyAd stored null for it, and
        // either case ends in the failure branch below.
        MMRewardVideoAd ad = ads.get(slot.getAdId());

        Activity activity = ActivityHolder.getInstance().getActivity();
        // With no current activity the ad cannot be shown, so the slot is failed and rewarded is
        // left as it was.
        if (null == activity) {
            String msg = logTag + StringDecoder2.decode(new byte[]{}, 96);
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 33), msg);
            slot.reportFailed(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 163), "", "");
            return;
        }

        if (null != ad) {
            // Cleared before the listener is attached, so a reward from an earlier show cannot
            // make this show's close count as rewarded.
            rewarded = false;
            //之前加载成功的, 处理交互事件
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 142);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 139), msg);
                    slot.reportClicked();
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 200);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 148), msg);
                    slot.reportShown();
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 85) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 12) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 148) + mmAdError.errorMessage;
                    Logger2.logMessage(StringDecoder.decode(new byte[]{}, 212), msg);
                    // The SDK error code goes in as a string, and the external code and message
                    // are joined into the last argument.
                    slot.reportFailed(StringDecoder2.decode(new byte[]{}, 141), "", mmAdError.errorCode + "", StringDecoder.decode(new byte[]{}, 187) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 86) + mmAdError.errorMessage);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 22);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 242), msg);
                    // A fully watched video counts as rewarded even if onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 235);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 49), msg);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 161);
                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 220), msg);
                    // closeAd runs here, after any completion or reward callback has had the
                    // chance to set rewarded.
                    closeAd(slot);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 62);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 5), msg);
                    rewarded = true;
                }
            });

            //显示广告
            ad.showAd(activity);

        } else {
            //显示时失败
            String msg = logTag + StringDecoder2.decode(new byte[]{}, 222);
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 210), msg);
            slot.reportFailed(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 82), "", "");
        }
    }

    /**
     * Any exception is swallowed, including one from a null slot, so the caller never sees a
     * failure here.
     */
    public void destroyAd(AdSlot slot) {
        try {
            int adId = slot.getAdId();
            MMRewardVideoAd ad = ads.get(adId);
            if (null != ad) {
                // Null is stored under the id before destroy, so the map stops handing out this ad
                // even if destroy throws. The key stays, so a later showAd reports failure instead
                // of showing a destroyed ad.
                ads.put(adId, null);
                ad.destroy();//销毁广告
            }
        } catch (Exception ex) {
            //ignore
        }
    }

    public void loadAd(final AdSlot slot) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (null == activity) {
            String msg = logTag + StringDecoder.decode(new byte[]{}, 133);
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 231), msg);
            slot.reportFailed(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 136), "", "");
            return;
        }

        // The ad is created with the application context. The activity itself is passed separately
        // through the config below.
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), slot.getCodeId());
        String msg = logTag + StringDecoder2.decode(new byte[]{}, 42);
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 42), msg);

        MMAdConfig adConfig = new MMAdConfig();
        // These defaults are overwritten by both orientation branches below.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;//奖励金额数量
        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 90);//奖励名称
        adConfig.userId = StringDecoder2.decode(new byte[]{}, 149);
        // orientation 0 means landscape
        boolean isLandscape = ActivityConfigHelper.getInstance().getOrientation() == 0;
        // Landscape swaps the sizes: for example, image and view become 1920 wide by 1080 high,
        // against 1080 by 1920 in portrait.
        if (isLandscape) {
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

        // Passes the current activity to the config as the activity used for the reward video.
        adConfig.setRewardVideoActivity(activity);

        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                //激励视频广告素材加载成功
                String msg = logTag + StringDecoder.decode(new byte[]{}, 183);
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 88), msg);

                // Stores the ad under this slot's id for showAd to find, replacing any earlier
                // entry under the same id.
                ads.put(slot.getAdId(), mmRewardVideoAd);

                // Success is reported as two separate events, loaded and then ready.
                slot.reportLoaded();
                slot.reportReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                //激励视频广告素材加载失败
                String msg = logTag + StringDecoder2.decode(new byte[]{}, 33) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 119) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 194) + mmAdError.errorMessage;
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 157), msg);
                // Load failures go through reportLoadError rather than reportFailed, and no ad is
                // stored, so a later showAd for this slot fails.
                slot.reportLoadError(StringDecoder2.decode(new byte[]{}, 89), "", mmAdError.errorCode + "", StringDecoder2.decode(new byte[]{}, 218) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 157) + mmAdError.errorMessage);
            }
        });
    }
}
