// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: a path of layer names used to find layers.
package com.xiaomi.ad.mediation.sdk;

public class KeyPath {
}
