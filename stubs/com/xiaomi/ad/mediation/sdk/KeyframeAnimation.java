// Stand-in for the Lottie fork inside the ad SDK (com.bytedance.adsdk.lottie and its renamed classes in com.xiaomi.ad.mediation.sdk),
// which is not served: an animated value: its progress, its listeners, and an optional value callback that overrides it.
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

public class KeyframeAnimation<K, A> {
    public final List<AnimationListener> listeners = new ArrayList<>();
    public A value;
    public float progress;
    public PropertyCallback<A> valueCallback;

    public interface AnimationListener {
        void onValueChanged();
    }

    public KeyframeAnimation(A value) {
        this.value = value;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * Notifies listeners on every call, unlike Lottie, which clamps progress and notifies only on
     * change.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public void setValueCallback(PropertyCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.getValue(progress) : value;
    }
}
