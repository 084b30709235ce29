// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: a layer's model.
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.Composition;

public class tg {
    public enum MatteType {
        NONE, ADD, INVERT
    }

    public Composition composition;
    public AnimatableFloatValue timeRemapping;
    public MatteType matteType = MatteType.NONE;
    public long id;
    public long parentId = -1;
    public float preCompWidth;
    public float preCompHeight;
    public String refId;
    public float timeStretch = 1f;
    public float startProgress;

    public Composition f() {
        return composition;
    }

    public AnimatableFloatValue m() {
        return timeRemapping;
    }

    public MatteType v() {
        return matteType;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public float q() {
        return preCompWidth;
    }

    public float x() {
        return preCompHeight;
    }

    public String r() {
        return refId;
    }

    public float a() {
        return timeStretch;
    }

    public float d() {
        return startProgress;
    }
}
