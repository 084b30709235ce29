/*
 * Thin facade for ad slot lifecycle calls: it attaches and detaches slots in the AdData singleton,
 * starts requests, and on release resets a slot and frees its AppContextProvider cache entry.
 */
package ad.feed.feedad;

import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AppContextProvider;

public class CallbackHub {

    /**
     * Ignores the keys and reports every permission as granted.
     */
    public boolean hasPermissions(String... keys) {
        return true;
    }

    public void initAd(AdSlot slot) {
        AdData.getInstance().attach(slot);
    }

    public void queryInitialized(AdSlot slot) {
        AdData.getInstance().detach(slot);
    }

    public void executeRequest(AdSlot slot) {
        slot.request();
    }

    public void setListener(AdSlot slot, AdHost host) {
        AdData.getInstance().attach(slot, host);
    }

    public void release(AdSlot slot) {
        // A null slot is ignored.
        if (slot != null) {
            slot.reset();
            AppContextProvider.getInstance().release(slot.getCacheKey());
        }
    }
}
