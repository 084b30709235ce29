// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: a loaded banner. show() puts a plain view
// of the configured size into the banner container and reports it shown; a click on that view is reported as an ad click.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public MMAdConfig config;

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        View ad = new View(config.container.getContext());
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        config.container.addView(ad, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }
}
