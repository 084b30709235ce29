/*
 * Base for a platform's ready video ad. It keeps the AdData it was built for, and each subclass's
 * show decides how to play it on the given host and reports whether that worked.
 */
package ads.mediation.base.video;

import ads.mediation.base.AdHost;
import ads.mediation.base.manager.AdData;

/**
 * A video ad a platform hands to the mediation (AdData.TradeIdListener.onVideoReady), which AdCore shows itself.
 */
public abstract class AdPlatformBaseVideo {
    public AdData ad;

    public AdPlatformBaseVideo(AdData ad) {
        this.ad = ad;
    }

    public AdData getAd() {
        return ad;
    }

    public abstract boolean show(AdHost host);
}
