// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: a float value of a layer model that can be animated.
package com.xiaomi.ad.mediation.sdk;

public class AnimatableFloatValue {
    public float value;

    /**
     * Constant value, unlike Lottie's keyframed animation.
     */
    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(value);
    }
}
