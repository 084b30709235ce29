// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: the SDK init callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
