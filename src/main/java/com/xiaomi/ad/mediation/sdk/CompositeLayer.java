/*
 * Draws a group of child animation layers as one layer. It builds the children from layer models,
 * links matte and parent relations between them, and passes outline, progress, bounds and key-path
 * queries on to each child. When the model supplies a time-remap value, that animation decides the
 * progress given to the children. Drawing clips each child to the group's mapped width and height,
 * and in some cases draws the children into one offscreen layer so the alpha applies to the group
 * as a whole.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public class CompositeLayer extends BaseLayer {
    public final List<BaseLayer> layers = new ArrayList();
    public final RectF rect = new RectF();
    public final RectF newClipRect = new RectF();
    public final Paint layerPaint = new Paint();
    public boolean clipToBounds = true;
    /**
     * Drives the children's time; null when the model has no remap value and no callback has
     * replaced it.
     */
    public KeyframeAnimation<Float, Float> timeRemapping;

    public CompositeLayer(com.bytedance.adsdk.lottie.v drawable, com.bytedance.adsdk.lottie.d.d.tg layerModel, List<com.bytedance.adsdk.lottie.d.d.tg> list, Composition composition) {
        super(drawable, layerModel);
        AnimatableFloatValue remap = layerModel.m();
        if (remap != null) {
            KeyframeAnimation<Float, Float> animation = remap.createAnimation();
            this.timeRemapping = animation;
            addAnimation(animation);
            this.timeRemapping.addListener(this);
        } else {
            this.timeRemapping = null;
        }
        // Sized from the composition's full layer count as a capacity hint; it maps each created
        // layer's h() id to the layer.
        LongSparseArray layersById = new LongSparseArray(composition.getLayers().size());
        BaseLayer matteTarget = null;
        // Walks the models from last to first and inserts each kept layer at index 0, so layers
        // ends up in list order. A model whose v() is ADD or INVERT becomes a matte target, and
        // the next layer built, the one before it in the list, becomes its matte and is not added
        // to layers. For example, [A, M] with M set to INVERT gives layers [M] with A as M's
        // matte.
        for (int size = list.size() - 1; size >= 0; size--) {
            com.bytedance.adsdk.lottie.d.d.tg childModel = list.get(size);
            BaseLayer layer = BaseLayer.create(this, childModel, drawable, composition);
            if (layer != null) {
                // Mattes are registered too, so parent links can be resolved for them as well.
                layersById.put(layer.getLayerModel().h(), layer);
                if (matteTarget != null) {
                    matteTarget.setMatteLayer(layer);
                    matteTarget = null;
                } else {
                    this.layers.add(0, layer);
                    switch (childModel.v()) {
                        case ADD:
                        case INVERT:
                            matteTarget = layer;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Runs after every layer exists, so a child can point to a parent that appears anywhere in
        // the list; a b() id missing from the map leaves the child without a parent.
        for (int i = 0; i < layersById.size(); i++) {
            BaseLayer child = (BaseLayer) layersById.get(layersById.keyAt(i));
            if (child != null) {
                BaseLayer parent = (BaseLayer) layersById.get(child.getLayerModel().b());
                if (parent != null) {
                    child.setParentLayer(parent);
                }
            }
        }
    }

    @Override
    public void setOutline(boolean outline) {
        super.setOutline(outline);
        for (BaseLayer layer : this.layers) {
            layer.setOutline(outline);
        }
    }

    public void setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
        TraceUtil.beginSection(StringDecoder.timer(new byte[]{}, 55));
        // The clip rect starts as the group's width q() by height x() and is then mapped into
        // canvas space.
        this.newClipRect.set(0.0f, 0.0f, layerModel.q(), layerModel.x());
        matrix.mapRect(this.newClipRect);
        // An offscreen layer is used only when drawable.l() is true, there are at least two
        // children and alpha is below 255. For example, with alpha 128 and three children, the
        // saved layer is blended at 128 and each child draws at 255, so overlaps between children
        // do not stack transparency.
        boolean useLayerPaint = this.drawable.l() && this.layers.size() > 1 && alpha != 255;
        if (useLayerPaint) {
            this.layerPaint.setAlpha(alpha);
            CanvasUtil.saveLayer(canvas, this.newClipRect, this.layerPaint);
        } else {
            canvas.save();
        }
        if (useLayerPaint) {
            // The children draw fully opaque because layerPaint applies the alpha when the
            // offscreen layer is blended back.
            alpha = 255;
        }
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            // With clipping turned off, layers of this kind are drawn without the clip rect
            boolean skipClip = !this.clipToBounds && StringDecoder.timer(new byte[]{}, 200).equals(layerModel.r());
            // clipRect returns false when the clip becomes empty, and the child is then skipped;
            // an empty group rect or skipClip draws the child with no extra clip.
            if (!skipClip && !this.newClipRect.isEmpty() ? canvas.clipRect(this.newClipRect) : true) {
                this.layers.get(size).draw(canvas, matrix, alpha);
            }
        }
        // Balances whichever of saveLayer or save ran above.
        canvas.restore();
        TraceUtil.endSection(StringDecoder2.downloader(new byte[]{}, 159));
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        super.getBounds(rectF, matrix, applyParents);
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            // Reset for each child so one child's bounds do not carry over into the next union.
            this.rect.set(0.0f, 0.0f, 0.0f, 0.0f);
            this.layers.get(size).getBounds(this.rect, this.boundsMatrix, true);
            rectF.union(this.rect);
        }
    }

    @Override
    public <T> void addValueCallback(T property, PropertyCallback<T> callback) {
        super.addValueCallback(property, callback);
        // For the time-remap property, a null callback only clears the callback on the current
        // remap animation. Any other callback installs a new CallbackAnimation as timeRemapping,
        // listens to it and registers it.
        if (property == AnimatableProperty.TIME_REMAP) {
            if (callback == null) {
                KeyframeAnimation<Float, Float> animation = this.timeRemapping;
                if (animation != null) {
                    animation.setValueCallback((PropertyCallback<Float>) null);
                    return;
                }
                return;
            }
            CallbackAnimation callbackAnimation = new CallbackAnimation(callback);
            this.timeRemapping = callbackAnimation;
            callbackAnimation.addListener(this);
            addAnimation(this.timeRemapping);
        }
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        if (this.timeRemapping != null) {
            // Turns the remapped value into progress as value times f().i() minus f().j(), divided
            // by w().b() plus 0.01. For example, value 2, i 30, j 0 and b 59.99 give 60 / 60 =
            // 1.0; the 0.01 keeps a zero b from dividing by zero.
            progress = ((this.timeRemapping.getValue().floatValue() * layerModel.f().i()) - layerModel.f().j()) / (this.drawable.w().b() + 0.01f);
        }
        if (this.timeRemapping == null) {
            // Without remapping, the raw progress is shifted back by the model's d() offset.
            progress -= layerModel.d();
        }
        // Scales by a() unless it is zero or r() equals a decoded value; for example, progress 0.6
        // with a() of 2 becomes 0.3.
        if (layerModel.a() != 0.0f && !StringDecoder.timer(new byte[]{}, 97).equals(layerModel.r())) {
            progress /= layerModel.a();
        }
        // Every child receives the same adjusted progress.
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            this.layers.get(size).setProgress(progress);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath currentPartialKeyPath) {
        // Each child resolves the path at the same depth, with no part of the path consumed at
        // this level.
        for (int i = 0; i < this.layers.size(); i++) {
            this.layers.get(i).resolveKeyPath(keyPath, depth, list, currentPartialKeyPath);
        }
    }
}
