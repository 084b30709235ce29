/*
 * Builds and sizes a native ad view from the slot's layout type. initViews picks a layout with
 * resolveLayout, inflates it, records the screen size, registers child views with a binder and
 * fills the title, subtitle and action text from the native ad. isReady reads width and margins
 * from slot parameters, keeps the ad on screen, derives per-type view and text sizes, and writes
 * the final geometry back into the slot. It relies on the views and screen size that initViews
 * stores. setImageViewParams or setMediaViewParams put the creative into the ratio layout over a
 * background from addBackground, bindAd reveals the close button after the slot's delay, and
 * destroy recycles the held bitmap.
 */
package ad.sdk.core.view.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;

import ad.sdk.view.nativead.base.BaseAdView;
import ad.video.view.NativeAdView;
import ad.sdk.view.nativead.AdViewHolder;
import ads.mediation.base.AdHost;
import app.assets.crypto.Logger2;
import app.ui.util.task.image.ImageCache;
import app.core.util.asset.DensityUtil;
import ad.internal.strings.crypto.decoder.StringDecoder;
import ad.internal.strings.crypto.decoder.StringDecoder2;

public class CallbackHub extends BaseAdView {
    /**
     * Slot layout type, set by resolveLayout to a value from 0 to 6; any type it does not know
     * becomes 0.
     */
    public int adType;
    public LinearLayout bottomBar;
    public AspectRatioFrameLayout ratioLayout;
    public TextView descView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    /**
     * Pixel offsets read from slot parameters; isReady may recompute marginLeft or zero both.
     */
    public int marginTop, marginLeft;
    /**
     * isReady makes the height equal to the width, except type 1 (screen size) and type 3 (three
     * quarters of the width).
     */
    public int adWidth, adHeight;
    public ImageView closeButton;
    public ViewGroup rootView;
    public int screenWidth, screenHeight;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the background bitmap loaded in
     * addBackground, and destroy recycles it.
     */
    public Bitmap cachedBitmap;
    /**
     * Layout resource chosen by resolveLayout and inflated by initViews.
     */
    public int layoutRes;

    public CallbackHub(Context context, NativeAdView adContainer) {
        super(context, adContainer);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.nva);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Bitmaps under 150 px on either side keep their own size, centred, instead of filling the
        // frame; a 120x300 bitmap gets 120x300 params, while a 600x400 one stays MATCH_PARENT and
        // is fit-centred.
        if (w < 150 || h < 150) {
            params.width = w;
            params.height = h;
        }
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 227) + adType + StringDecoder.decode(new byte[]{}, 45) + ratioLayout.getRatio());
        // The mutable RGB_565 copy is what destroy recycles; the bitmap passed in is not recycled
        // here.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background goes in first so the image view added next is drawn above it in the
        // frame.
        addBackground(ratioLayout, cachedBitmap);
        ratioLayout.addView(imageView, params);
        addAdLogo(bottomBar);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Passing a null main bitmap makes addBackground fall back to loading the ad's image URL.
        addBackground(ratioLayout, nativeAd.getMainBitmap());
        ratioLayout.addView(mediaView, params);
        addAdLogo(bottomBar);
    }

    @Override
    public void bindAd(AdHost host, String container) {
        super.bindAd(host, container);
        // initViews leaves the close button invisible. A positive delay shows it later through a
        // Handler on the calling thread's looper, while zero or a negative value shows it at once.
        int delay = getCloseDelay(slot);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void destroy() {
        // The slot is dereferenced here, so it must still be set when destroy runs.
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 248) + slot.getSlotId());
        super.destroy();
        // The null and isRecycled checks let destroy run more than once, for example from the
        // close button, without recycling the same bitmap twice.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void initViews() {
        // Must run before inflation, because it sets both adType and layoutRes.
        resolveLayout();
        // The screen size in pixels is what isReady later uses to keep the ad inside the display.
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 97));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Inflated with no parent, so the root view has no layout params until addView at the end
        // of this method.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // Some layouts may lack some of these views, and the later null checks allow for that.
        // closeButton and ratioLayout are used without a check, so every layout needs them.
        closeButton = rootView.findViewById(R.id.jw7);
        ratioLayout = rootView.findViewById(R.id.ezm);
        subtitleView = rootView.findViewById(R.id.x44);
        descView = rootView.findViewById(R.id.m2p);
        iconView = rootView.findViewById(R.id.oil);
        titleView = rootView.findViewById(R.id.title_text);
        bottomBar = rootView.findViewById(R.id.xwy);

        View clickView = rootView.findViewById(R.id.ro8);
        // The binder maps view ids to roles (media, logo, icon, title, description and call to
        // action) as each view is found.
        AdViewHolder.Binder binder = new AdViewHolder.Binder(rootView);
        binder.setMediaId(R.id.ezm);
        binder.setLogoId(R.id.xwy);
        viewBinder = binder;
        if (iconView != null) {
            binder.setIconId(iconView.getId());
        }
        ratioLayout.setScreenOrientation(1);
        // childViews collects the click view and the ratio layout here, and descView below when it
        // is present.
        childViews.add(clickView);
        childViews.add(ratioLayout);
        if (iconView != null) {
            // The icon is requested only for a non-empty URL. If the slot is null when the load
            // finishes, the bitmap is dropped and only a debug line is logged.
            if (!TextUtils.isEmpty(nativeAd.iconUrl)) {
                loadImage(nativeAd.iconUrl, new ImageCache.LoadCallback()
 {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (slot == null) {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 38));
                            return;
                        }
                        iconBitmap = bitmap;
                        iconView.setImageBitmap(iconBitmap);
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        // A failed icon load leaves the icon view as it is.
                    }
                });
            }
        }
        // Title and action text start from decoded defaults, and the subtitle starts empty. Each
        // is replaced only by a non-empty value from the ad.
        String title = StringDecoder.decode(new byte[]{}, 141);
        String subtitle = "";
        String actionText = StringDecoder2.decode(new byte[]{}, 108);
        if (!TextUtils.isEmpty(nativeAd.getTitle()))
            title = nativeAd.getTitle();
        if (!TextUtils.isEmpty(nativeAd.getSubtitle())) {
            subtitle = nativeAd.getSubtitle();
        }
        // The ad's description becomes the text of the call-to-action view, not of the subtitle
        // view.
        if (!TextUtils.isEmpty(nativeAd.getDescription()))
            actionText = nativeAd.getDescription();

        if (titleView != null) {
            titleView.setText(title);
            binder.setTitleId(titleView.getId());
        }
        // The subtitle view shows the subtitle, or the title when the subtitle is empty. With
        // title "Game" and an empty subtitle, it shows "Game".
        if (!TextUtils.isEmpty(subtitle) || !TextUtils.isEmpty(title)) {
            String subtitleText = TextUtils.isEmpty(subtitle) ? title : subtitle;
            if (subtitleView != null) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(subtitleText);
                binder.setDescId(subtitleView.getId());
            }
        }
        if (descView != null) {
            childViews.add(descView);
            descView.setText(actionText);
            // The call-to-action id is the fixed id that descView was found by.
            binder.setCtaId(R.id.m2p);
        }
        // Kept hidden until bindAd applies the close delay.
        closeButton.setVisibility(INVISIBLE);
        // Called only after closeButton and descView are assigned, because it attaches listeners
        // to them.
        bindClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    @Override
    public String getAdType() {
        // Returns the same decoded constant on every call, whatever the layout type.
        return StringDecoder.decode(new byte[]{}, 167);
    }

    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams params = null;
        try {
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 189) + slot.getSlotId());
            // Integer.parseInt throws NumberFormatException on a missing or non-numeric parameter.
            // The outer catch turns that into an error report and a false result.
            adWidth = Integer.parseInt(slot.getParam(StringDecoder.decode(new byte[]{}, 8)));
            marginLeft = Integer.parseInt(slot.getParam(StringDecoder.decode(new byte[]{}, 151)));
            marginTop = Integer.parseInt(slot.getParam(StringDecoder2.decode(new byte[]{}, 129)));
            // The ad is square, so its width also serves as its height. If it would run past the
            // bottom while its top is still on screen, it shrinks to the remaining height and is
            // centred. On a 1080x1920 screen with width 900 and top 1200, it becomes 720 wide with
            // left margin (1080-720)/2 = 180.
            if (adWidth + marginTop > screenHeight && marginTop <= screenHeight) {
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                slot.reportError(StringDecoder.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 29), "", "");
                ready = false;
                return false;
            }
            adHeight = adWidth;
            params = new FrameLayout.LayoutParams(
                    adWidth, adHeight);
            params.topMargin = marginTop;
            params.leftMargin = marginLeft;
            // Types 4 to 6 size the description view from the ad width. For type 4 with a width of
            // 700, the view is 300 wide and 300*4/9 = 133 high. Type 5 keeps the layout width and
            // caps the height at adHeight/6.
            if (adType > 3 && adType < 7) {
                ViewGroup.LayoutParams descParams = descView.getLayoutParams();
                int descWidth, descHeight;
                descWidth = descParams.width;
                descHeight = descParams.height;
                switch (adType) {
                    case 4:
                        descWidth = adWidth * 3 / 7;
                        descHeight = descWidth * 4 / 9;
                        break;
                    case 5:
                        descHeight = adHeight / 6;
                        break;
                    case 6:
                        descWidth = adWidth * 3 / 7;
                        descHeight = descWidth * 4 / 9;
                        // Type 6 also moves the ratio layout down by adHeight/20. A failed cast to
                        // RelativeLayout params is only printed, and sizing goes on.
                        try {
                            RelativeLayout.LayoutParams adPlaceLayoutParams = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
                            adPlaceLayoutParams.topMargin = adHeight / 20;
                            ratioLayout.setLayoutParams(adPlaceLayoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // The height can only shrink: a layout height already at or below the computed one
                // is kept, while the width is always replaced.
                if (descParams.height > descHeight)
                    descParams.height = descHeight;
                descParams.width = descWidth;
                // Text size comes from two fifths of the final description height, converted with
                // the screen density. The description view caps it at 18, the subtitle view uses
                // it uncapped, and the title gets 5 more.
                float textSize = DensityUtil.calcSize(getResources().getDisplayMetrics().density, descParams.height * 2 / 5);
                descView.setTextSize(textSize > 18f ? 18f : textSize);
                descView.setLayoutParams(descParams);
                subtitleView.setTextSize(textSize);
                TextView titleLabel = rootView.findViewById(R.id.title_text);
                if (titleLabel != null) {
                    titleLabel.setTextSize(textSize + 5);
                }
            } else {
                switch (adType) {
                    // Type 1 fills the parent, records the screen size as the ad size with zero
                    // margins, and sets a 16:9 ratio on the media frame.
                    case 1:
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        ratioLayout.setRatio(16f / 9);
                        break;
                    // Type 2 keeps the square size and margins computed above.
                    case 2:
                        break;
                    case 3: {
                        // Text sizes are in pixels, scaled from a 720-pixel-wide design with
                        // integer division: at width 720 the title is 40 px, at width 360 it is 20
                        // px. For width 720 the height is 540.
                        params.height = adHeight = params.width * 3 / 4;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        }
                        if (subtitleView != null) {
                            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (descView != null) {
                            ViewGroup.LayoutParams descParams = descView.getLayoutParams();
                            descParams.width = adWidth / 2;
                            // The call-to-action view is half the ad width, and its height keeps a
                            // 598:110 ratio. At width 598 it is 299x110, with text 40% of that
                            // height, 44 px.
                            descParams.height = adWidth * 110 / 598;
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 110.0F / 598.0F * 4 / 10);
                            descView.setLayoutParams(descParams);
                        }
                        ImageView img = rootView.findViewById(R.id.icy);
                        // Glide loads the bordered animated drawable into the frame image that
                        // this layout provides.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(img);
                        break;
                    }
                    default: {
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }
                        if (subtitleView != null) {
                            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                            // The icon is 54/720 of the ad width, so 54 px at width 720 and 27 px
                            // at width 360.
                            iconParams.height = iconParams.width = 18 * 3 * adWidth / 720;
                            iconView.setLayoutParams(iconParams);
                        }
                        if (descView != null) {
                            ViewGroup.LayoutParams descParams = descView.getLayoutParams();
                            descParams.width = adWidth / 2;
                            descParams.height = adWidth * 110 / 598;
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 110.0F / 598.0F * 4 / 10);
                            descView.setLayoutParams(descParams);
                        }
                        ImageView img = rootView.findViewById(R.id.icy);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(img);
                        break;
                    }
                }
            }
            // Applied after all per-type changes, so the slot extras below record the final size
            // and margins as strings, including any clamping or type 1 override.
            setLayoutParams(params);
            slot.setExtra(StringDecoder2.decode(new byte[]{}, 80), "" + adWidth);
            slot.setExtra(StringDecoder.decode(new byte[]{}, 191), "" + adHeight);
            slot.setExtra(StringDecoder.decode(new byte[]{}, 149), "" + marginLeft);
            slot.setExtra(StringDecoder.decode(new byte[]{}, 180), "" + marginTop);
        } catch (Exception e) {
            slot.reportError(StringDecoder.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 166), "", "");
            Logger2.logDebugThrowable(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 234) + slot.getSlotId() + StringDecoder2.decode(new byte[]{}, 48), e);
            return false;
        }
        return true;
    }

    public final void bindClickListeners() {
        // An empty listener still makes this view clickable, so taps on the ad background are
        // consumed here and do not reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swallows clicks on the ad background.
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the same destroy path as any other teardown, which also
                // recycles the held bitmap.
                destroy();
            }
        });
        if (descView != null) {
            setDownloadListener(descView);
        }
    }

    public final void resolveLayout() {
        // Types 1 to 6 each get their own layout. Any other value, including 0 and negatives, is
        // normalised to 0 with the default layout, and isReady sizes that through its default
        // branch.
        adType = slot.getLayoutType();
        switch (adType) {
            case 1:
                layoutRes = R.layout.lvk;
                break;
            case 2:
                layoutRes = R.layout.dvm;
                break;
            case 3:
                layoutRes = R.layout.p8h;
                break;
            case 4:
                layoutRes = R.layout.srd;
                break;
            case 5:
                layoutRes = R.layout.tul;
                break;
            case 6:
                layoutRes = R.layout.z7c;
                break;
            default:
                adType = 0;
                layoutRes = R.layout.rgn;
                break;
        }
    }

    /**
     * Adds a background layer and a full-size mask drawable on top of it to the container, before
     * the creative, so both sit underneath it.
     */
    public final void addBackground(final AspectRatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            final ImageView bgImg = createImageView(getContext(), bitmap);
            bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskBG = new ImageView(getContext());
            maskBG.setScaleType(ImageView.ScaleType.FIT_XY);
            maskBG.setImageResource(R.drawable.q51);
            container.addView(maskBG, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, the background comes from the ad's image URL. The image view and
            // mask are added now, and the image is filled in when the load finishes.
            final String mainImage = getImageUrl();
            if (!TextUtils.isEmpty(mainImage)) {
                final ImageView bgImg = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                bgParams.gravity = Gravity.CENTER;
                container.addView(bgImg, bgParams);
                ImageView maskBG = new ImageView(getContext());
                maskBG.setScaleType(ImageView.ScaleType.FIT_XY);
                maskBG.setImageResource(R.drawable.q51);
                container.addView(maskBG, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(mainImage, new ImageCache.LoadCallback()
{
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (slot == null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 165));
                            return;
                        }
                        // A load that returns no bitmap gives a solid container colour instead, as
                        // an error does.
                        if (bitmap == null) {
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 231));
                            container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 22)));
                            return;
                        }
                        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 132));
                        // The loaded bitmap replaces any earlier cachedBitmap reference, so
                        // destroy recycles this one.
                        cachedBitmap = bitmap;
                        bgImg.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        if (slot == null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 51));
                            return;
                        }
                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 227) + errorMsg);
                        container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 122)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, the container gets only a solid colour and no
                // image or mask views.
                container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 89)));
            }
        }
        // Logged on every path, including before an asynchronous load has finished.
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 51));
    }

}
