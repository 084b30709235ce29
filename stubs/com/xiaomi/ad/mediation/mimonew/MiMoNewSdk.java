// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: SDK init, answered on the main thread: a failure
// for an empty app id or when a test's own call sets initAnswersFailure, else a success.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    // Only a test sets this; no main code may.
    public static boolean initAnswersFailure = false;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config, final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init appId=" + appId + " appName=" + appName + " debug=" + config.debug);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initAnswersFailure || appId == null || appId.isEmpty()) {
                    listener.onFailed(-1);
                    return;
                }
                listener.onSuccess();
            }
        });
    }
}
