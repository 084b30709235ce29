// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: the keys of the properties a value callback can be set for.
package com.xiaomi.ad.mediation.sdk;

public class AnimatableProperty {
    public static final Float TIME_REMAP = Float.valueOf(10f);
}
