/*
 * Adds to AdSlot only a TradeIdListener field with its setter; the listener receives event notices
 * and the handoff of a ready video platform.
 */
package ads.mediation.base.manager;

import java.util.HashMap;

import ads.mediation.base.AdSlot;
import ads.mediation.base.video.AdPlatformBaseVideo;

/**
 * The mediation's name for an ad request (AdSlot), with the listener a platform uses to hand over a video ad.
 */
public class AdData extends AdSlot {
    public TradeIdListener tradeIdListener;

    public interface TradeIdListener {
        void onEvent(String event, String detail);

        void onVideoReady(AdPlatformBaseVideo video);
    }

    public AdData() {
    }

    public AdData(HashMap<String, String> params) {
        super(params);
    }

    public void setTradeIdListener(TradeIdListener tradeIdListener) {
        this.tradeIdListener = tradeIdListener;
    }
}
