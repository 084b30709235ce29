// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: an animation whose value comes only from a value callback.
package com.xiaomi.ad.mediation.sdk;

public class CallbackAnimation<K, A> extends KeyframeAnimation<K, A> {
    public CallbackAnimation(PropertyCallback<A> callback) {
        super(null);
        setValueCallback(callback);
    }
}
