/*
 * Base class for one ad source's plugin. A subclass fills the agent fields, and loadAD, closeAD,
 * clearTimeOutAd and openAD compare AdData.getType() against decoded type keys and forward the
 * AdData to the matching agent. An agent field left null makes its types a silent no-op, while a
 * type that matches no key calls adData.fail. loadAD holds requests back until baseInitAgent
 * reports initialized and applies the per-plugin load delay before dispatching. Lifecycle hooks
 * default to doing nothing, so subclasses override only what they need.
 */
package ads.mediation.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.assets.text.crypto.codec.StringDecoder;
import ads.assets.text.crypto.codec.TextDecoder;
import ads.mediation.base.AdHost;
import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.ClockHelper;
import ads.mediation.platform.agent.BannerAgent;
import ads.mediation.platform.agent.BaseAgent;
import ads.mediation.platform.agent.InitAgent;
import ads.mediation.platform.agent.InterstitialAgent;
import ads.mediation.platform.agent.MsgAgent;
import ads.mediation.platform.agent.RewardVideoAgent;
import ads.mediation.platform.agent.SplashAgent;
import ad.video.view.NativeAdView;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;

/**
 * Ads base plugin
 * 广告平台的抽象管理类
 *   - getName                 : 平台标识，required
 *   - getDelayLoadAdTime      : 广告加载延时时间
 *   - getLogTag               : 日志的TAG
 */
public abstract class AdPlugin {
    /**
     * Agent fields are public and stay null unless a subclass or caller assigns them, and every
     * routing branch checks for null before use.
     */
    public BannerAgent baseBannerAgent;
    public MsgAgent baseMsgAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseInterstitialAgent;
    public InitAgent baseInitAgent;
    /**
     * Set by a virtual call during AdPlugin construction, so a subclass override runs before the
     * subclass's own fields are initialized; an override should return a constant rather than read
     * instance fields.
     */
    public String TAG = getLogTag();
    /**
     * Load delay in seconds: loadAD multiplies it by 1000, and 0 means dispatch at once when
     * initialized.
     */
    private int delayLoadAdTime = 0;

    /**
     * Default reports success without doing any setup; subclasses override it for per-activity
     * work.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void applicationAttachBaseContext(Application application, Context ctx) {

    }

    public void applicationOnCreate(Application application) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Returning false tells the caller this plugin did not consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {

    }

    /**
     * the name of ad source
     */
    public abstract String getName();

    public abstract void checkAD(AdData adData);

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public String getLogTag() {
        return AdPlugin.class.getSimpleName();
    }

    /**
     * Shared by loadAD's immediate and delayed paths. Several keys reach the message agent through
     * different calls (load, preload, retry, reload, refresh), two separate keys both map to
     * reload, and the interstitial agent gets either load or preload.
     */
    private void dispatchLoad(String adType, final AdData adData) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 122))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 249))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.load(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 211))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.load(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 181))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 209))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.preload(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 81))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.retry(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 150))
                || adType.equals(TextDecoder.decode(new byte[]{}, 51))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.reload(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 68))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.load(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 82))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.refresh(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 79))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.preload(adData);
            }
        } else {
            // An unrecognized type is reported as a failure with an empty first argument rather
            // than ignored.
            adData.fail("", TextDecoder.decode(new byte[]{}, 193));
        }
    }

    /**
     * Default does nothing.
     */
    public void loadAndShowAD(AdData adData) {

    }

    /**
     * 广告加载
     */
    public void loadAD(final AdData adData) {
        Logger2.logEvent(TAG, TextDecoder.decode(new byte[]{}, 125) + adData.getType());
        String adType = adData.getType();

        // There are two reasons to postpone: the init agent exists but has not finished, or a
        // nonzero load delay is set. A plugin with no init agent counts as initialized.
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            Logger2.logEvent(TAG, adData.getLogInfo() + StringDecoder.decode(new byte[]{}, 144) + adData.getType());
            //未初始化时 2s 后重试, 否则按延时时间重试
            HandlerUtils.postDelayed(
                baseInitAgent != null && !baseInitAgent.initialized ? new Runnable() {
                    @Override
                    public void run() {
                        // The uninitialized case re-enters loadAD instead of dispatching, so after
                        // each 2000 ms wait both the init state and the delay are checked again.
                        // Once initialized with a delay of 3, the next pass posts dispatchLoad
                        // after 3000 ms.
                        loadAD(adData);
                    }
                } :
                new Runnable() {
                    @Override
                    public void run() {
                        // The delay-only case skips any re-check and dispatches after
                        // delayLoadAdTime * 1000 ms, using the type captured before posting.
                        dispatchLoad(adType, adData);
                    }
                }, baseInitAgent != null && !baseInitAgent.initialized ? 2000 : delayLoadAdTime * 1000);
            return;
        }
        // Initialized and no delay: dispatch immediately on the calling thread.
        dispatchLoad(adType, adData);
    }

    /**
     * Starts initialization only when an init agent exists and has not yet finished. The empty
     * callback means the outcome is seen only through baseInitAgent.initialized, which loadAD
     * polls.
     */
    public void loadAdSource(ClockHelper adSource) {
        if (baseInitAgent != null) {
            if (!baseInitAgent.initialized) {
                baseInitAgent.init(adSource, new InitAgent.InitCallback() {
                });
            }
        }
    }

    /**
     * Each type routes to its agent's close-style call. The last interstitial key uses dismiss
     * instead of close, and the splash close receives no AdData.
     */
    public void closeAD(AdData adData) {
        Logger2.logEvent(TAG, StringDecoder.decode(new byte[]{}, 135) + adData.getType());
        String adType = adData.getType();
        if (adType.equals(StringDecoder.decode(new byte[]{}, 147))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 11))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.close(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 147))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 77))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adData);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 208))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.dismiss(adData);
            }
        } else {
            adData.fail("", TextDecoder.decode(new byte[]{}, 26));
        }
    }

    /**
     * Picks the agent first, then calls removeSlot once with the AdData's slot id. Eight type keys
     * share the message agent and two share the interstitial agent.
     */
    public void clearTimeOutAd(AdData adData) {
        Logger2.logEvent(TAG, StringDecoder.decode(new byte[]{}, 164) + adData.getType());
        String adType = adData.getType();
        BaseAgent agent;
        if (adType.equals(TextDecoder.decode(new byte[]{}, 196))
                || adType.equals(TextDecoder.decode(new byte[]{}, 162))
                || adType.equals(TextDecoder.decode(new byte[]{}, 228))
                || adType.equals(StringDecoder.decode(new byte[]{}, 79))
                || adType.equals(StringDecoder.decode(new byte[]{}, 146))
                || adType.equals(StringDecoder.decode(new byte[]{}, 167))
                || adType.equals(StringDecoder.decode(new byte[]{}, 172))
                || adType.equals(TextDecoder.decode(new byte[]{}, 10))) {
            agent = baseMsgAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 22))) {
            agent = baseBannerAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 230))
                || adType.equals(StringDecoder.decode(new byte[]{}, 237))) {
            agent = baseInterstitialAgent;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 70))) {
            agent = baseSplashAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 45))) {
            agent = baseRewardVideoAgent;
        } else {
            adData.fail("", StringDecoder.decode(new byte[]{}, 199));
            return;
        }
        // A known type whose agent was never set returns quietly without reporting failure, unlike
        // an unknown type.
        if (agent == null) {
            return;
        }
        agent.removeSlot(adData.getSlotId());
    }

    /**
     * Default offers no native view and returns null, so callers must handle null.
     */
    public NativeAdView getNativeAd(AdData adData) {
        return null;
    }

    /**
     * 手动显示 splash ads
     */
    public void openSplash(String adType, String adName, String adUnitId, String timeOut) {
        // Hands the plugin's init agent to the splash agent before show, so show runs with the
        // current init agent. With no splash agent, only a debug log is written.
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.show(adType, adName, adUnitId, timeOut);
        } else {
            Logger2.logDebug(TAG, StringDecoder.decode(new byte[]{}, 94));
        }
    }

    /**
     * 播放什么广告
     */
    public void openAD(AdData adData, AdHost host) {
        // Interstitial types split between show and play. Only banner and splash receive the
        // AdHost.
        Logger2.logEvent(TAG, StringDecoder.decode(new byte[]{}, 62) + adData.getType());
        String adType = adData.getType();
        // This key is accepted yet neither fails nor reaches any agent.
        if (adType.equals(TextDecoder.decode(new byte[]{}, 141))) {
            //此类型不需要打开
            return;
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 217))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.open(adData, host);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 41))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.show(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 214))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.open(adData, host);
            }
        } else if (adType.equals(TextDecoder.decode(new byte[]{}, 194))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.open(adData);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 178))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.play(adData);
            }
        } else {
            adData.fail("", TextDecoder.decode(new byte[]{}, 49));
        }
    }

}
