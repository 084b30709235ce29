package ad.feed.feedad;

import ad.mediation.base.data.AdData;
import ad.mediation.base.data.AdKeyRegistry;
import ad.mediation.base.data.AdResult;

public class CallbackHub {

    public boolean hasPermissions(String... keys) {
        return true;
    }

    public void initAd(AdData adData) {
        AdLoadManager.getApplicationCreated().loadAd(adData);
    }

    public void queryInitialized(AdData data) {
        AdLoadManager.getApplicationCreated().checkInitialized(data);
    }

    public void executeRequest(AdData data) {
        data.request();
    }

    public void setListener(AdData adData, AdResult result) {
        AdLoadManager.getApplicationCreated().addListener(adData, result);
    }

    public void release(AdData data) {
        if (data != null) {
            data.reset();
            AdKeyRegistry.getInstance().removeKeyword(data.getKeyModel());
        }
    }
}
