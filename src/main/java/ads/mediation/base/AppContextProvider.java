/*
 * A lazily created singleton mapping a request's cache key, its id as text, to its loaded native
 * ad: AdSlot.setNativeAd puts, AdSlot.destroy removes, and templates look ads up by slot. It also
 * reaches the application through ActivityHolder for display density.
 */
package ads.mediation.base;

import android.app.Application;

import java.util.HashMap;

import ad.video.view.VideoAdView;
import app.cache.stats.ActivityHolder;

/**
 * The loaded native ads, by their request's key, for the templates that show them; and the application they run in.
 */
public class AppContextProvider {
    public static AppContextProvider instance;
    public final HashMap<String, VideoAdView> nativeAds = new HashMap<>();

    public static synchronized AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
        }
        return instance;
    }

    public void put(String key, VideoAdView nativeAd) {
        // A second ad under the same key replaces the first.
        nativeAds.put(key, nativeAd);
    }

    public VideoAdView getVideoAdView(AdSlot slot) {
        // Gives null when the slot's ad was never set or already released.
        return nativeAds.get(slot.getCacheKey());
    }

    public void release(String key) {
        nativeAds.remove(key);
    }

    public Application getApplication() {
        return ActivityHolder.getInstance().getApplication();
    }

    public float getDensity() {
        return getApplication().getResources().getDisplayMetrics().density;
    }
}
