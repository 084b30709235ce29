// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: a composition: its layers, frame rate, start frame and length in frames.
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

public class Composition {
    public final List<tg> layers = new ArrayList<>();
    public float durationFrames;
    public float frameRate;
    public float startFrame;

    public List<tg> getLayers() {
        return layers;
    }

    public float b() {
        return durationFrames;
    }

    public float i() {
        return frameRate;
    }

    public float j() {
        return startFrame;
    }
}
