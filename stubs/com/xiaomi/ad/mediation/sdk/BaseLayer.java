// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: the base of all layers: model, parent and matte links, animations driven by progress, bounds.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

public class BaseLayer implements KeyframeAnimation.AnimationListener {
    public final v drawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean outline;

    public BaseLayer(v drawable, tg layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    /**
     * Always a plain BaseLayer, unlike Lottie, which builds a subclass per layer type.
     */
    public static BaseLayer create(CompositeLayer parent, tg layerModel, v drawable, Composition composition) {
        return new BaseLayer(drawable, layerModel);
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void onValueChanged() {
    }

    /**
     * Only calls drawLayer; unlike Lottie, no visibility, opacity, mask or matte handling.
     */
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        drawLayer(canvas, matrix, alpha);
    }

    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
    }

    /**
     * applyParents is ignored and no transform is applied, unlike Lottie.
     */
    public void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        rectF.set(0f, 0f, 0f, 0f);
        boundsMatrix.set(matrix);
    }

    public <T> void addValueCallback(T property, PropertyCallback<T> callback) {
    }

    public void setProgress(float progress) {
        for (KeyframeAnimation<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath currentPartialKeyPath) {
        resolveChildKeyPath(keyPath, depth, list, currentPartialKeyPath);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath currentPartialKeyPath) {
    }
}
