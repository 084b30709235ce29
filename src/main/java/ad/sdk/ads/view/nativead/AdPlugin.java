/*
 * Renders a native ad as a bottom-anchored banner BASE_HEIGHT dp tall. initViews inflates the
 * layout, fills the title, description and call-to-action text, and registers the views with an
 * AdViewHolder.Binder. setImageViewParams or setMediaViewParams then fill the 16:9 media frame
 * through bindMedia, which either shows a given bitmap or loads one from the ad's image URL and
 * overlays a mask drawable. bindAd starts an endlessly repeating oscillating animation on the
 * call-to-action text. The image setup, the asynchronous load callback and destroy all share
 * cachedBitmap, and destroy recycles it.
 */
package ad.sdk.ads.view.nativead;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.core.res.text.codec.StringCipher;
import ad.core.res.text.codec.StringDecoder;
import ads.mediation.base.AdHost;
import ad.sdk.view.nativead.AdViewHolder;
import ad.video.view.NativeAdView;
import ad.video.view.VideoAdView;
import ad.sdk.view.nativead.base.BaseAdView;
import app.core.util.asset.DensityUtil;
import app.ui.util.task.image.ImageCache;
import app.assets.crypto.Logger2;

public class AdPlugin extends BaseAdView {

    /**
     * Empty listener; attaching it makes the whole ad view clickable, so taps on its blank areas
     * are consumed here instead of reaching views behind it.
     */
    class BlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }

        BlockClickListener() {
        }
    }

    /**
     * Closes the ad by running destroy on the enclosing view, which also recycles cachedBitmap.
     */
    class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            AdPlugin.this.destroy();
        }
    }

    /**
     * Installed as the ad's responseCallback by setDownloadListener; it declares no methods of its
     * own.
     */
    class DownloadStateListener implements VideoAdView.ResponseCallback {
        DownloadStateListener() {
        }
    }

    /**
     * Banner height in dp; isReady uses it for the view height and initViews derives the media
     * width from it.
     */
    public static int BASE_HEIGHT = 100;
    public RelativeLayout rootLayout;
    public LinearLayout buttonLayout;
    public AspectRatioFrameLayout mediaView;
    /**
     * Bitmap this view owns and recycles in destroy; it is set from an RGB_565 copy in
     * setImageViewParams or from a loaded image in bindMedia.
     */
    public Bitmap cachedBitmap;
    public TextView ctaTextView;
    public ViewGroup contentLayout;

    static {
        // The decoded value is discarded.
        StringDecoder.decode(new byte[]{}, 96);
    }

    public AdPlugin(Context context, NativeAdView ad) {
        super(context, ad);
    }

    @Override
    public String getAdType()  {
        return StringDecoder.decode(new byte[]{}, 90);
    }

    @Override
    public void destroy()  {
        super.destroy();
        // The isRecycled check and the reset to null let destroy run more than once without
        // recycling twice.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public boolean isReady()  {
        // Besides reporting readiness, this fixes the view to full width and BASE_HEIGHT dp tall;
        // it returns true in every case.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), BASE_HEIGHT));
        setLayoutParams(lp);
        return true;
    }

    @Override
    public void initViews()  {
        // Inflated with no parent so the params below decide its size; it is pinned to the bottom
        // of this frame.
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.u5g, null);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM;
        addView(contentLayout, containerParams);
        // The lookups run after addView so that the inflated views are already descendants of this
        // view.
        rootLayout = findViewById(R.id.ro8);
        ctaTextView = findViewById(R.id.m2p);
        TextView titleTextView = findViewById(R.id.title_text);
        TextView descTextView = findViewById(R.id.x44);
        mediaView = findViewById(R.id.ezm);
        ImageView closeButton = findViewById(R.id.jw7);
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // This id is the one passed to setLogoId below, so the binder's logo slot resolves to this
        // row, where addAdLogo later places the logo.
        buttonLayout.setId(R.id.xwy);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(buttonLayout, buttonParams);
        AdViewHolder.Binder binder = new AdViewHolder.Binder(contentLayout);
        binder.setCtaId(R.id.m2p);
        binder.setMediaId(R.id.ezm);
        binder.setLogoId(R.id.xwy);
        binder.setTitleId(R.id.title_text);
        binder.setDescId(R.id.x44);
        viewBinder = binder;
        ViewGroup.LayoutParams lp = this.mediaView.getLayoutParams();
        // Media width keeps a 16:9 ratio to the banner height; for example, at 2x density 100 dp
        // is 200 px and the width is 3200 / 9 = 355 px after integer division.
        lp.width = ((16 * DensityUtil.dpToPx(getContext(), BASE_HEIGHT)) / 9);
        this.mediaView.setLayoutParams(lp);
        // The description view is not added to this list.
        childViews.add(rootLayout);
        childViews.add(mediaView);
        childViews.add(ctaTextView);
        childViews.add(titleTextView);
        String description = !TextUtils.isEmpty(nativeAd.getDescription()) ? this.nativeAd.getDescription() : "";
        // A null or empty description hides the view with INVISIBLE, which keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(description)) {
            descTextView.setText(description);
        } else {
            descTextView.setVisibility(View.INVISIBLE);
        }
        String cta = nativeAd.getButtonText();
        if (!TextUtils.isEmpty(cta)) {
            ctaTextView.setText(cta);
        } else {
            // With no button text from the ad a fixed default label is shown; the title below
            // falls back the same way.
            ctaTextView.setText(StringCipher.decode(new byte[]{}, 103));
        }
        titleTextView.setText(!TextUtils.isEmpty(this.nativeAd.getTitle()) ? this.nativeAd.getTitle() : StringDecoder.decode(new byte[]{}, 85));
        setOnClickListener(new BlockClickListener());
        closeButton.setOnClickListener(new CloseClickListener());
        setDownloadListener(ctaTextView);
    }

    @Override
    public void setDownloadListener(TextView view)  {
        // The TextView argument is not used; only the ad's responseCallback is replaced.
        nativeAd.responseCallback = new DownloadStateListener();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap)  {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.nva);
        int imgViewWidth = bitmap.getWidth();
        int imgViewHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only a square bitmap under 150 px per side keeps its own size, e.g. 120x120 is centred
        // at 120x120, while 200x200 or 300x120 fill the frame.
        if (imgViewWidth == imgViewHeight && (imgViewWidth < 150 || imgViewHeight < 150)) {
            params.width = imgViewWidth;
            params.height = imgViewHeight;
        }
        // bindMedia receives the RGB_565 copy, not the original, and the new ImageView is added
        // after it, so it sits above the copy and its mask.
        this.cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        bindMedia(mediaView, cachedBitmap);
        mediaView.addView(imageView, params);
        addAdLogo(this.buttonLayout);
    }

    @Override
    public void setMediaViewParams(View view)  {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If the ad has no main bitmap, bindMedia falls back to loading its image URL; the given
        // view is then stacked over the image and mask.
        bindMedia(mediaView, this.nativeAd.getMainBitmap());
        mediaView.addView(view, params);
        addAdLogo(this.buttonLayout);
    }

    @Override
    public void bindAd(AdHost host, String container)  {
        super.bindAd(host, container);
        AnimatorSet animatorSet = new AnimatorSet();
        // Thirteen keyframes swing to 15, back to 0, to -15 and back to 0, so each 1000 ms cycle
        // holds three full swings, repeated without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ctaTextView,
                StringCipher.decode(new byte[]{}, 82),
                new float[]{0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f});
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator);
        // Kept in ctaAnimator so the running animation stays reachable after this method returns.
        ctaAnimator = animatorSet;
        animatorSet.start();
    }

    // Adds the media image with its overlay; without a bitmap it is loaded from the image URL.
    public final void bindMedia(FrameLayout mediaView, Bitmap bitmap) {
        // Both branches stack an image view and then a FIT_XY mask drawable over the whole frame,
        // so the mask always covers the picture.
        if (bitmap != null) {
            mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.q51);
            mediaView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image view is added empty now and gets its bitmap only when the load
                // succeeds.
                ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.q51);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String url, String reason) {
                        // A null slot makes the callback log and return without touching the
                        // views.
                        if (AdPlugin.this.slot == null) {
                            Logger2.logMessage(StringCipher.decode(new byte[]{}, 240), StringCipher.decode(new byte[]{}, 15));
                            return;
                        }
                        Logger2.logEvent(StringCipher.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 172) + reason);
                        // On failure a fixed background colour shows in place of the image.
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 72)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap loadedBitmap) {
                        if (AdPlugin.this.slot == null) {
                            Logger2.logMessage(StringCipher.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 153));
                            return;
                        }
                        // A successful call with no bitmap is treated like an error and gets a
                        // fallback colour.
                        if (loadedBitmap == null) {
                            Logger2.logEvent(StringCipher.decode(new byte[]{}, 60), StringCipher.decode(new byte[]{}, 65));
                            mediaView.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 240)));
                            return;
                        }
                        Logger2.logEvent(StringCipher.decode(new byte[]{}, 138), StringCipher.decode(new byte[]{}, 220));
                        // Stored in cachedBitmap so destroy recycles the loaded image too.
                        AdPlugin.this.cachedBitmap = loadedBitmap;
                        imageView.setImageBitmap(AdPlugin.this.cachedBitmap);
                    }
                });
            } else {
                // With neither a bitmap nor a URL, no image or mask views are added, only a
                // background colour.
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 118)));
            }
        }
        // Runs in every branch, and before the asynchronous load has finished.
        Logger2.logEvent(StringCipher.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 174));
    }

}
