package ad.feed.feedad;

import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AppContextProvider;

public class CallbackHub {

    public boolean hasPermissions(String... keys) {
        return true;
    }

    public void initAd(AdSlot adData) {
        AdData.getInstance().attach(adData);
    }

    public void queryInitialized(AdSlot data) {
        AdData.getInstance().detach(data);
    }

    public void executeRequest(AdSlot data) {
        data.request();
    }

    public void setListener(AdSlot adData, AdHost result) {
        AdData.getInstance().attach(adData, result);
    }

    public void release(AdSlot data) {
        if (data != null) {
            data.reset();
            AppContextProvider.getInstance().release(data.getCacheKey());
        }
    }
}
