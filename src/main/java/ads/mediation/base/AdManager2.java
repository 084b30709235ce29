/*
 * Counts shows per slot and removes requests from AdManager3's map, either by key or through an
 * event hub's data. The singleton is created lazily under the class lock.
 */
package ads.mediation.base;

import android.app.Activity;
import android.util.SparseIntArray;

import java.util.Iterator;

import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.AdManager3;
import app.cache.stats.ActivityHolder;
import app.core.mediation.base.CallbackHub;

/**
 * The mediation's bookkeeping of requests: shows per ad, and the requests to drop once their ad is done.
 */
public class AdManager2 {
    public static AdManager2 instance;
    public final SparseIntArray showCounts = new SparseIntArray();

    public static synchronized AdManager2 instance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public static AdManager2 getInstance() {
        return instance();
    }

    public void showCount(int slotId) {
        // SparseIntArray.get yields 0 for an unknown id, so the first call for id 7 stores 1 and
        // the next stores 2.
        showCounts.put(slotId, showCounts.get(slotId) + 1);
    }

    public void removeRequest(String key) {
        // Every request whose key matches is dropped, not just the first; removal goes through the
        // iterator so it is allowed mid-walk. An AdData's key is its id as decimal text.
        for (Iterator<AdData> it = AdManager3.get().adDataMap.values().iterator(); it.hasNext(); ) {
            if (it.next().getKey().equals(key)) {
                it.remove();
            }
        }
    }

    public void removeAd(AdData ad) {
        AdManager3.get().removeAd(ad);
    }

    // An ad event hub lets go of its request: the request is dropped
    public void unregister(CallbackHub hub) {
        removeAd(hub.getData());
    }

    public Activity getDefaultActivity() {
        return ActivityHolder.getActivity();
    }
}
