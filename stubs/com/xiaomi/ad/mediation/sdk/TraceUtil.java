// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: trace sections around drawing, passed to android.os.Trace.
package com.xiaomi.ad.mediation.sdk;

import android.os.Trace;

public class TraceUtil {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
