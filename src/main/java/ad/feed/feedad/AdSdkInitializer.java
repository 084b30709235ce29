/*
 * Initializes the mediation ad SDK once per process and reports the outcome to a caller's
 * listener. The instance is created lazily by getInstance. When initialized is already true, init
 * answers the caller at once; otherwise it builds a config whose debug flag comes from DebugFlags,
 * logs a field of a tracking action, and starts the SDK asynchronously. The SDK callbacks use
 * callbackCount so only the first result of an attempt is forwarded, posted on the main thread.
 * The initialized flag is changed only inside those callbacks.
 */
package ad.feed.feedad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.cache.stats.ActivityHolder;
import app.assets.crypto.Logger2;
import app.assets.crypto.MainThread;
import ad.strings.codec.core.decode.AltStringDecoder;
import ad.strings.codec.core.decode.StringDecoder;
import com.config.DebugFlags;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class AdSdkInitializer {
    public static AdSdkInitializer instance;
    /**
     * Number of SDK callbacks forwarded in the current attempt; init resets it to 0, so the first
     * callback after that is the only one that reaches the listener.
     */
    public int callbackCount;
    /**
     * Set to true only by the SDK success callback; while it is true, init returns without
     * starting the SDK again.
     */
    public boolean initialized = false;

    /**
     * Prefix added to the front of every log message in this class.
     */
    public String logTag = StringDecoder.decode(new byte[] {}, 130);

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public interface AdInitListener {
        void onSuccess();
    }

    /**
     * Reads the application label through PackageManager; if the package lookup throws
     * NameNotFoundException, the SDK is given an empty app name.
     */
    public String getAppName() {
        try {
            Context app = ActivityHolder.getInstance().getApplication();
            PackageManager pm = app.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(String appId, AdInitListener listener) {
        // Already initialized: the listener runs on the calling thread rather than being posted to
        // the main thread, then the call returns.
        if (initialized) {
            if (listener != null) {
                listener.onSuccess();
            }
            String msg = logTag + AltStringDecoder.decode(new byte[] {}, 252);
            Logger2.logEvent(StringDecoder.decode(new byte[] {}, 70), msg);
            return;
        }
        // Reset so that this attempt's first callback is forwarded.
        callbackCount = 0;
        String appName = getAppName();
        // Debug mode is on only when the flag is exactly 1; any other value means non-debug.
        boolean isDebug = DebugFlags.getDebugMode() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .build();
        // Reads one field from a tracking action's content only to log it; any exception is
        // swallowed so that this step cannot stop SDK init.
        try {
            String url = new BaseAction.Builder(ActivityHolder.getInstance().getApplication())
                    .action(StringDecoder.decode(new byte[] {}, 102))
                    .tagId("")
                    .triggerId("").build().mContent
                    .optString(StringDecoder.decode(new byte[] {}, 237));
            try {
                Logger2.logEvent(StringDecoder.decode(new byte[] {}, 135),
                        logTag + StringDecoder.decode(new byte[] {}, 215) + url);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // Returns before initialization finishes; the result arrives through the listener below.
        MiMoNewSdk.init(ActivityHolder.getInstance().getApplication(),
                appId,
                appName,
                config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        String msg = logTag + StringDecoder.decode(new byte[] {}, 147);
                        Logger2.logEvent(AltStringDecoder.decode(new byte[] {}, 164), msg);
                        // Only the first callback of this init reaches the listener
                        if (callbackCount == 0) {
                            callbackCount++;
                            // From now on, later init calls short-circuit.
                            initialized = true;
                            // The caller's listener always runs on the main thread, whichever
                            // thread the SDK uses for this callback.
                            MainThread.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        String msg = logTag + StringDecoder.decode(new byte[] {}, 49) + errorCode;
                        Logger2.logEvent(StringDecoder.decode(new byte[] {}, 41), msg);
                        // Uses the same first-callback guard as onSuccess, and initialized stays
                        // false, so a later init starts the SDK again.
                        if (callbackCount == 0) {
                            callbackCount++;
                            initialized = false;
                            MainThread.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public boolean isInitialized() {
        return initialized;
    }
}
