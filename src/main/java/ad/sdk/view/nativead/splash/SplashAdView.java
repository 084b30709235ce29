/*
 * Builds a full-screen splash ad view on top of BaseAdView. initViews inflates one of two layouts
 * chosen by the configured orientation, registers the binder ids, fills the text from nativeAd and
 * adds the root to this view. The media container then gets either a bitmap through
 * setImageViewParams or a media view through setMediaViewParams, and in both cases the ad logo is
 * placed in the bottom-right corner. bindAd starts a four-second countdown whose finish, like a
 * tap on the countdown text, calls destroy. initViews has to run before the media setters and
 * bindAd, because it creates ratioLayout, logoLayout and countDownTimer, which they use.
 */
package ad.sdk.view.nativead.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.widget.AspectRatioFrameLayout;
import com.button.DownloadButtonView;

import ad.lib.assets.crypto.text.StringDecoder;
import ad.lib.assets.crypto.text.StringDecoder2;
import app.config.model.core.xml.ActivityConfigHelper;
import app.ui.util.task.image.ImageCache;
import app.assets.crypto.Logger2;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ad.sdk.view.nativead.AdViewHolder;
import ad.video.view.NativeAdView;
import ad.sdk.view.nativead.base.BaseAdView;

public class SplashAdView extends BaseAdView {
    /**
     * Inflated layout from initViews; fillAppInfo and the view lookups search inside it.
     */
    public ViewGroup rootView;
    /**
     * Null until initViews creates it, so bindAd and destroy both check for null before using it.
     */
    public CountDownTimer countDownTimer;
    public TextView countdownText;
    /**
     * Created in initViews, then added to ratioLayout by whichever media setter runs and filled by
     * addAdLogo.
     */
    public LinearLayout logoLayout;
    public AspectRatioFrameLayout ratioLayout;

    public SplashAdView(Context context, NativeAdView adContainer) {
        super(context, adContainer);
    }

    /**
     * Called near the end of initViews, after the button text is set, so the download listener is
     * attached to the inner button view that carries the call-to-action id.
     */
    private void setListener(DownloadButtonView downloadButtonView) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the countdown closes the ad early through the same destroy path the timer's
        // finish uses.
        countdownText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                destroy();
            }
        });

        setDownloadListener(downloadButtonView.getButtonView());

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap marks the ad as failed. A slot with a real id fails through the slot, and
        // id -1 reports the failure by placement id instead. ready is then cleared and no view is
        // added.
        if (bitmap == null) {
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 180));
            if (slot.getId() != -1) {
                slot.fail(StringDecoder2.decode(new byte[]{}, 119), "");
            } else {
                AdSlot.reportEvent(StringDecoder.decode(new byte[]{}, 11), AdSlot.Event.FAILED, slot.getPlacementId());

            }
            ready = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.nva);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Bitmaps under 150 px on either side keep their pixel size instead of filling the
        // container. For example, a 120x300 image is laid out at 120x300, centred.
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }
        // Only landscape images set the container ratio. The 1.0f keeps the division in float, so
        // 1000x600 gives about 1.67 instead of 1. Square and portrait images leave the ratio
        // unchanged.
        if (width > height) {
            float ratio = width * 1.0f/ height;
            ratioLayout.setRatio(ratio);
        }
        ratioLayout.addView(imageView, params);

        // The logo is added after the image, so it draws above it, anchored bottom-right.
        LayoutParams logoParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        ratioLayout.addView(logoLayout, logoParams);
        addAdLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Media views always get a fixed 4:3 ratio (about 1.33), whatever the content's own size.
        float ratio = 4.0f / 3.0f;
        ratioLayout.setRatio(ratio);
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 182)+ratio);
        // With a null bitmap, loadBackground takes its URL branch. It runs before the media view
        // is added, so its layers sit underneath the media view.
        loadBackground(ratioLayout, null);
        ratioLayout.addView(mediaView, params);

        LayoutParams logoParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        ratioLayout.addView(logoLayout, logoParams);
        addAdLogo(logoLayout);
    }

    @Override
    public void bindAd(AdHost host, String container) {
        super.bindAd(host, container);
        // The countdown starts only once an ad is bound, so it measures time on screen and not
        // time since inflation.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void destroy() {
        // Cancelling first prevents the timer's onFinish from calling destroy again after the
        // teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.destroy();
    }

    @Override
    public void initViews() {
        TextView adTitleText;
        TextView btnDesc;
        DownloadButtonView btnDownload;
        // Orientation 0 selects one layout and screen orientation 0 for ratioLayout. Any other
        // value selects the other layout and orientation 1.
        int orientation = ActivityConfigHelper.getInstance().getOrientation();
        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.owx, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mtp, null);
        }
        adTitleText = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.jw7);
        ratioLayout = rootView.findViewById(R.id.ezm);
        btnDesc = rootView.findViewById(R.id.x44);
        btnDownload = rootView.findViewById(R.id.und);
        // The inner button view is given the id the binder uses as the call-to-action id, so the
        // binder resolves the clickable view and not its wrapper.
        btnDownload.getButtonView().setId(R.id.m2p);

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.xwy);

        AdViewHolder.Binder binder = new AdViewHolder.Binder(rootView);
        binder.setCtaId(R.id.m2p);
        binder.setTitleId(R.id.title_text);
        binder.setDescId(R.id.x44);
        binder.setMediaId(R.id.ezm);
        binder.setLogoId(R.id.xwy);
        viewBinder = binder;

        if (orientation == 0) {
            ratioLayout.setScreenOrientation(0);
        } else {
            ratioLayout.setScreenOrientation(1);
        }

        // Shows the remaining seconds and closes the ad when time runs out
        countDownTimer = new CountDownTimer(4000, 100) {
            // Runs every 100 ms over the 4000 ms total.
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the display adds one. With 2300 ms left it shows
                // 3, and with 999 ms it shows 1. The first tick near 4000 ms gives 4 and is
                // skipped, so the text appears only once less than 4 seconds remain.
                long secondsLeft = millisUntilFinished/1000;

                if (SplashAdView.this.countdownText != null && secondsLeft < 4) {
                    SplashAdView.this.countdownText.setVisibility(View.VISIBLE);
                    SplashAdView.this.countdownText.setText(StringDecoder2.decode(new byte[]{}, 158) + (secondsLeft + 1) + StringDecoder.decode(new byte[]{}, 167));
                }
            }

            public void onFinish() {
                destroy();
            }
        };

        // The background view is flattened to white with no padding or margins. It is registered
        // in childViews before the nativeAd check, so it is registered even without ad data.
        View backgroundView = rootView.findViewById(R.id.ro8);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setPadding(0, 0, 0, 0);

        LayoutParams lp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        backgroundView.setLayoutParams(lp);

        childViews.add(backgroundView);

        // Without ad data the method returns before rootView is added to this view, so nothing is
        // shown.
        if (nativeAd == null) {
            return;
        }

        if (btnDownload != null) {
            btnDownload.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 110)));
            btnDownload.setRipplesColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 153)));
        }

        // The description and button text fall back to decoded defaults when the ad gives none;
        // the title stays empty.
        String adTitle = "";
        String desc = "";
        String btnText = "";
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            adTitle = nativeAd.getTitle();
        }

        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            desc = nativeAd.getDescription();
        } else {
            desc = StringDecoder2.decode(new byte[]{}, 120);
        }

        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            btnText = nativeAd.getButtonText();
        } else {
            btnText = StringDecoder.decode(new byte[]{}, 71);
        }

        // The view found as title_text receives the description, while the ad title goes to
        // btnDesc below.
        if (adTitleText != null && !TextUtils.isEmpty(desc)) {
            adTitleText.setText(desc);
        }

        // btnDesc prefers the title and falls back to the description. If both are empty, it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(adTitle) || !TextUtils.isEmpty(desc)) {
            String text = "";
            if (!TextUtils.isEmpty(adTitle)) {
                text = adTitle;
            } else {
                text = desc;
            }
            btnDesc.setVisibility(View.VISIBLE);
            btnDesc.setText(text);
        }

        // childViews ends up holding the background, the media container and the download button,
        // in that order.
        childViews.add(ratioLayout);

        childViews.add(btnDownload);
        btnDownload.getButtonView().setText(btnText);

        // Reads from rootView, so it depends on the inflation above.
        fillAppInfo();
        setListener(btnDownload);

        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 50));

        // rootView is added last, so it only appears after all its content and listeners are set.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 96);
    }

    @Override
    public boolean isReady() {
        // Each call resets this view's layout params to fill its parent, centred, and returns true
        // without reading the ready field that setImageViewParams clears.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Shows the host application's own label, version name and icon, looked up through
     * PackageManager by the context's package name.
     */
    public final void fillAppInfo() {
        TextView tvAppName = rootView.findViewById(R.id.clo);
        TextView tvAppVersion = rootView.findViewById(R.id.fbo);
        ImageView ivAppLogo = rootView.findViewById(R.id.r4s);

        // If the package lookup throws NameNotFoundException, the three views keep whatever the
        // layout gave them.
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            tvAppName.setText(packageInfo.applicationInfo.loadLabel(pm));
            tvAppVersion.setText(packageInfo.versionName);
            ivAppLogo.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches add a cover image first and then a fixed full-size drawable, so the drawable
     * draws over the cover. A non-null bitmap is shown at once. A null bitmap means the cover
     * starts empty and is filled from getImageUrl, and an empty URL adds nothing.
     */
    public final void loadBackground(AspectRatioFrameLayout mediaContainer, Bitmap bitmap) {
        if(bitmap != null){
            ImageView coverImageView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            mediaContainer.addView(coverImageView, coverLayoutParams);

            ImageView backgroundImageView = new ImageView(getContext());
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImageView.setImageResource(R.drawable.q51);
            FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            mediaContainer.addView(backgroundImageView, backgroundLayoutParams);
        }else{
            final String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView coverImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaContainer.addView(coverImageView, coverLayoutParams);

                ImageView backgroundImageView = new ImageView(getContext());
                backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImageView.setImageResource(R.drawable.q51);
                FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                mediaContainer.addView(backgroundImageView, backgroundLayoutParams);

                // coverImageView is final so the callback can fill it later. A null slot or a null
                // bitmap at arrival drops the image after logging it.
                loadImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String url, String error) {
                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 45)+error);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (SplashAdView.this.slot == null) {
                            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 169));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 60));
                            return;
                        } else {
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 151));
                            coverImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }

        // Logged on every path, including when the URL was empty and nothing was added.
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 94));
    }

}
