// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: the drawable that owns the layers (its composition and whether opacity is applied to whole layers).
package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

public class v {
    public Composition composition;
    public boolean applyOpacityToLayers;

    public boolean l() {
        return applyOpacityToLayers;
    }

    public Composition w() {
        return composition;
    }
}
