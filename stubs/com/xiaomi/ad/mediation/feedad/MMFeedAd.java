// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: a loaded feed ad. Its material is a plain
// video view (no texts, no images, no logo; a test's own ad may set title, description and icon). registerView() reports shown and
// plays the video through (loaded, start, completed) on the next main-loop turn; a click on a registered click view is reported as an
// ad click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public View videoView;
    public boolean destroyed;
    public String title = "";
    public String description = "";
    public MMAdImage icon = new MMAdImage("");

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onProgressUpdate(long position, long totalTime);

        void onVideoLoaded(int duration);
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context) {
        if (videoView == null) {
            videoView = new View(context);
        }
        return videoView;
    }

    public void registerView(Context context, ViewGroup adView, View closeView, List<View> clickViews, List<View> imageViews,
                             FrameLayout.LayoutParams layoutParams, final FeedAdInteractionListener listener, final FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    listener.onAdError(MMFeedAd.this, new MMAdError(-1, "ad destroyed"));
                    return;
                }
                listener.onAdShown(MMFeedAd.this);
                if (videoView != null) {
                    videoListener.onVideoLoaded(0);
                    videoListener.onVideoStart();
                    videoListener.onVideoCompleted();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
