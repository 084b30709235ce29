// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: a feed ad request; a load answers with
// config.adCount feed ads, or the ads a test's own call puts in nextAds.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    public Context context;
    public String tagId;
    // Only a test sets this; no main code may.
    public static List<MMFeedAd> nextAds;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final List<MMFeedAd> given = nextAds;
        nextAds = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (given != null) {
                    listener.onFeedAdLoaded(given);
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < config.adCount; i++) {
                    ads.add(new MMFeedAd());
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }
}
