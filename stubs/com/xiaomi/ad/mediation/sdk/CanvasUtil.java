// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: canvas helpers.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasUtil {
    public static int saveLayer(Canvas canvas, RectF rect, Paint paint) {
        return canvas.saveLayer(rect, paint);
    }
}
