// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: a callback that gives a property's value at a progress.
package com.xiaomi.ad.mediation.sdk;

public interface PropertyCallback<T> {
    T getValue(float progress);
}
