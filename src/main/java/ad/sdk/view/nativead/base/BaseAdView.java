/*
 * Builds a native ad template and mounts it: bindAd runs the subclass hooks in a fixed order,
 * picks the main material, then gives the binder and views to the ad and shows the template in the
 * host's container. Subclasses build views in initViews, size themselves in isReady and place
 * media through the two setXxxViewParams hooks; viewBinder and childViews go to the ad as they
 * stand after these. The ready flag is the shared failure signal: once false, bindAd stops before
 * anything is mounted. destroy undoes the work: animation, parent, icon bitmap, then the ad
 * itself.
 */
package ad.sdk.view.nativead.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ahgd.mi.R;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.view.nativead.AdViewHolder;
import ad.video.view.NativeAdView;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import app.ui.util.task.image.ImageCache;

/**
 * 原生广告模板的基类: 填入广告素材, 加载图片, 挂到宿主的广告容器
 */
public abstract class BaseAdView extends FrameLayout {
    /**
     * Slot parameter read by getCloseDelay.
     */
    public static final String KEY_CLOSE_DELAY = "closeDelay";

    public NativeAdView nativeAd;
    public AdSlot slot;
    public AdViewHolder.Binder viewBinder;
    public List<View> childViews = new ArrayList<>();
    public AnimatorSet ctaAnimator;
    public Bitmap iconBitmap;
    /**
     * Starts true; cleared when building or sizing the template fails, and bindAd then mounts
     * nothing.
     */
    public boolean ready = true;

    public BaseAdView(Context context, NativeAdView nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        // The slot is taken from the ad once here, so nativeAd must be non-null.
        this.slot = nativeAd.getSlot();
    }

    public abstract String getAdType();

    public abstract void initViews();

    // Sets the template's own layout params; false when it cannot be shown
    public abstract boolean isReady();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    // Fills the template with the ad's material and mounts it into the host's container
    public void bindAd(AdHost host, String container) {
        try {
            initViews();
        } catch (RuntimeException e) {
            // A template that cannot be built fails the ad, as its layout step does
            slot.reportError(getAdType(), "template failed: " + e, "", "");
            ready = false;
            return;
        }
        if (!isReady()) {
            ready = false;
            return;
        }
        // First match wins: the ad's video view, else a main bitmap already cached on the ad, else
        // the first image URL loaded through ImageCache; with none of these the template is shown
        // without main media.
        View videoView = nativeAd.getVideoView();
        if (videoView != null) {
            setMediaViewParams(videoView);
        } else if (nativeAd.getMainBitmap() != null) {
            setImageViewParams(nativeAd.getMainBitmap());
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            loadImage(getImageUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Caching the bitmap on the ad means a later bind of the same ad takes the
                    // cached-bitmap branch and skips the load.
                    nativeAd.setMainBitmap(bitmap);
                    setImageViewParams(bitmap);
                }

                @Override
                public void onError(String url, String e) {
                    // The slot is failed, which posts a failed result only if none was sent yet.
                    slot.reportError(getAdType(), "image failed: " + url, "", e);
                }
            });
        }
        // Checked again because the setXxxViewParams hooks run in between and can clear the public
        // ready flag.
        if (!ready) {
            return;
        }
        // The params isReady set are passed to layoutAd unchanged; the cast assumes FrameLayout
        // params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // The binder reaches the ad before the view is mounted and laid out.
        nativeAd.setAdResult(viewBinder);
        host.showIn(this, container);
        nativeAd.layoutAd(this, childViews, lp);
    }

    public void onClick() {
        slot.onClick();
    }

    // A click on the call-to-action view is a click on the ad
    public void setDownloadListener(TextView view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdView.this.onClick();
            }
        });
    }

    public void destroy() {
        if (ctaAnimator != null) {
            ctaAnimator.cancel();
            ctaAnimator = null;
        }
        // Removes this template from whatever holds it, as ViewUtils.removeFromParent does.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Recycled once; the null reset keeps a second destroy from touching the bitmap.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        // The ad is released last, after its views are gone.
        nativeAd.release();
    }

    /**
     * A missing param reads as an empty string, which parseInt rejects, so absent or non-numeric
     * values give 0; "5" gives 5. The slot argument is read, not the field.
     */
    public int getCloseDelay(AdSlot slot) {
        try {
            return Integer.parseInt(slot.getParam(KEY_CLOSE_DELAY));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only the first URL is used; a null or empty list gives null, which bindAd treats as no
     * image.
     */
    public String getImageUrl() {
        List<String> urls = nativeAd.getImageUrls();
        return urls != null && !urls.isEmpty() ? urls.get(0) : null;
    }

    /**
     * Loads through the shared ImageCache with this view's context; the result comes back through
     * the callback.
     */
    public void loadImage(String url, ImageCache.LoadCallback callback) {
        ImageCache.getInstance().load(getContext(), url, callback);
    }

    /**
     * Centre-crop fills the view and trims overflow; a null bitmap leaves the view empty for a
     * later setImageBitmap.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    // The ad platform's logo, or the default one
    public void addAdLogo(LinearLayout layout) {
        ImageView logo = new ImageView(getContext());
        if (nativeAd.adLogo != null) {
            logo.setImageBitmap(nativeAd.adLogo);
        } else {
            logo.setImageResource(R.drawable.mi_adlogo);
        }
        // The logo is appended to the given layout at its natural size.
        layout.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
