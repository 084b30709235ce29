/*
 * Subclasses give type, priority, placement, the load check and showAd; the base keeps a finished
 * flag and an optional listener, and its lifecycle hooks do nothing unless overridden.
 */
package com.r.f;

import android.app.Activity;
import android.content.Context;

import app.config.AdResponse;
import app.core.order.pay.SplashAdView;

/**
 * Base of the pay adapters (game-center pay, pay-channel chooser): the registry finds one by getType(),
 * an adapter is ready once markFinished() ran, and hands each order back through deliverResult().
 */
public abstract class AdAdapter {
    public LoadListener listener;
    /**
     * Starts false and only markFinished sets it; nothing here ever resets it.
     */
    public boolean finished;

    public interface LoadListener {
        void onResult(AdResponse response);
    }

    public abstract int getType();

    public abstract int getPriority();

    public abstract String getPlacement();

    public abstract boolean canLoad(Context context);

    public abstract void showAd(Activity activity, AdResponse response);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean loadDefault(Context context) {
        // The default load check asks only for a non-null context.
        return context != null;
    }

    public void markFinished() {
        finished = true;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    // the order goes to this adapter's own listener, then to the registry's pay listener
    public void deliverResult(AdResponse response) {
        // readFrom runs before either receiver, so both get the response after it has read this
        // adapter.
        response.readFrom(this);
        if (listener != null) {
            listener.onResult(response);
        }
        // SplashAdView hears of every result, after the listener and even when no listener is set.
        SplashAdView.getInstance().onResult(response);
    }
}
