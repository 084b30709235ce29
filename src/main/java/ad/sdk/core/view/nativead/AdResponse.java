/*
 * Builds and sizes a native ad view for one ad slot. initViews picks either a plain white frame
 * holding an aspect-ratio frame or an inflated layout with a content area, info image and close
 * image, then binds the media id, wires clicks and adds the root to this view. setImageViewParams
 * and setMediaViewParams place the creative inside the aspect frame. isReady reads width, height,
 * left and top from the slot, picks layout params by ad type, size type, position and orientation,
 * writes the final geometry back to the slot and returns false on failure. isReady and the two
 * setters read fields that initViews assigns, so initViews must run first.
 */
package ad.sdk.core.view.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ahgd.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.sdk.view.nativead.base.BaseAdView;
import ad.sdk.view.nativead.AdViewHolder;
import ad.video.view.NativeAdView;
import app.core.util.asset.DensityUtil;
import ad.sdk.common.util.display.OrientationUtil;
import app.assets.crypto.AdQuotaFactory;
import app.assets.crypto.Logger2;
import app.assets.crypto.IntPair;
import ad.lib.text.codec.decoder.StringDecoder;
import ad.lib.text.codec.decoder.StringDecoder2;
import app.cache.loader.ImageSizeTracker;
import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;
import ads.mediation.base.manager.AdManager3;

public class AdResponse extends BaseAdView {
    /**
     * Assigned from the slot type in initViews; the default branch of isReady overwrites it with
     * another decoded constant, so after that it can differ from getAdType, which always reads the
     * slot.
     */
    public String adType;
    /**
     * Only assigned in the inflated-layout branch of initViews; it stays null when the plain frame
     * is built.
     */
    public RelativeLayout contentLayout;
    public ViewGroup rootView;
    public AspectRatioFrameLayout aspectLayout;
    public ImageView infoImage;
    public ImageView closeImage;
    /**
     * Tag passed to every Logger2 call that uses logTag in isReady.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 86);

    public AdResponse(Context context, NativeAdView nativeAdView) {
        super(context, nativeAdView);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A new ImageView is made on each call and stacked into aspectLayout; FIT_CENTER keeps the
        // bitmap's aspect ratio inside the full-width, wrap-height, centered slot.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        aspectLayout.addView(imageView, layoutParams);
    }



    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view keeps its own measured size and is centered in the aspect frame; it is
        // handed to ImageSizeTracker only after it has been added there.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        aspectLayout.addView(mediaView, layoutParams);
        ImageSizeTracker.waitForLayout(mediaView);

    }


    @Override
    public void initViews() {
        FrameLayout.LayoutParams layoutParams;
        // The slot type is stored in adType as part of the comparison, so it is set whichever
        // branch runs.
        if (TextUtils.equals(this.adType = slot.getType(), StringDecoder.decode(new byte[]{}, 195))) {
            this.rootView = new FrameLayout(getContext());
            this.rootView.setBackgroundColor(Color.WHITE);
            this.aspectLayout = new AspectRatioFrameLayout(getContext());
            this.rootView.addView(this.aspectLayout);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so the root gets its layout params only from the addView
            // call at the end of this method; isReady later casts those params to
            // FrameLayout.LayoutParams.
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.s_h, null);
            this.contentLayout = this.rootView.findViewById(R.id.ro8);
            this.aspectLayout = this.rootView.findViewById(R.id.ezm);
            this.infoImage = this.rootView.findViewById(R.id.jw7);
            this.closeImage = this.rootView.findViewById(R.id.in_);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The binder looks up the media view by R.id.ezm, the same id used for aspectLayout in the
        // inflated branch; the aspect frame created in the plain branch is not given that id.
        AdViewHolder.Binder binder = new AdViewHolder.Binder(this.rootView);
        binder.setMediaId(R.id.ezm);
        viewBinder = binder;
        // Runs after the image fields are assigned, because setClickListeners only attaches
        // listeners to images that are non-null; in the plain branch only the container listener
        // is set.
        setClickListeners();
        childViews.add(contentLayout);
        childViews.add(aspectLayout);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.rootView, layoutParams);
    }

    @Override
    public String getAdType() {
        return slot.getType();
    }

    @Override
    public boolean isReady() {
        // The first value is used as the screen width and the second as the screen height
        // throughout this method.
        IntPair screenSize = AdQuotaFactory.getScreenSize(AdManager3.get().getApplication());
        // These four parses sit outside the try block, so a missing or non-numeric slot param
        // throws NumberFormatException to the caller instead of being reported to the slot.
        int width = Integer.parseInt(slot.getParam(StringDecoder2.decode(new byte[]{}, 96)));
        int height = Integer.parseInt(slot.getParam(StringDecoder2.decode(new byte[]{}, 26)));
        int left = Integer.parseInt(slot.getParam(StringDecoder2.decode(new byte[]{}, 4)));
        int top = Integer.parseInt(slot.getParam(StringDecoder.decode(new byte[]{}, 220)));
        FrameLayout.LayoutParams layoutParams;
        // Two size types start with a wrap-content box; every other size type starts with full
        // width. Branches below may replace or resize these params.
        if (slot.getSizeType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 235)) || slot.getSizeType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 22))) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Logger2.logEvent(logTag, StringDecoder2.decode(new byte[]{}, 241) + slot.getAdId());
        try {
            String position = !TextUtils.isEmpty(slot.getPosition()) ? slot.getPosition().toLowerCase() : "";
            String type = this.adType;
            int hashCode = type.hashCode();
            int branch;
            // A string switch written as a hashCode check followed by equals: one constant selects
            // branch 0, another branch 1, and anything else falls to -1, the default sizing path.
            if (hashCode != -1396342996) {
                if (hashCode == -985760068 && type.equals(StringDecoder.decode(new byte[]{}, 211))) {
                    branch = 0;
                } else {
                    branch = -1;
                }
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 187))) {
                branch = 1;
            } else {
                branch = -1;
            }
            // Branch 1 discards the parsed geometry and uses a full-width, wrap-height, centered
            // box.
            if (branch == 1) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (branch == 0) {
                // Padding of 10dp, used only if the position matches one of the three framed
                // positions below.
                int padding = DensityUtil.dpToPx(getContext(), 10.0F);
                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 18) + slot.getSizeType());
                // Two size types wrap the height and center; any other fills the height and paints
                // this view with a decoded background colour.
                if (slot.getSizeType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0)) || slot.getSizeType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 29))) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)));
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Makes the content area a square whose side is the screen width.
                if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 109))) {
                    ViewGroup.LayoutParams contentParams = this.contentLayout.getLayoutParams();
                    contentParams.width = screenSize.getFirst();
                    contentParams.height = screenSize.getFirst();
                    this.contentLayout.setLayoutParams(contentParams);
                }
                String url = slot.getUrl();
                int orientation = ActivityHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 103)) && url.contains(StringDecoder.decode(new byte[]{}, 175)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams contentParams = this.contentLayout.getLayoutParams();
                    // Three quarters of the screen width, then a 4:3 box: a 1080-pixel-wide screen
                    // gives 810 wide and 2430/4 = 607 high after integer division.
                    contentParams.width = (screenSize.getFirst() * 3) / 4;
                    contentParams.height = (contentParams.width * 3) / 4;
                    this.contentLayout.setLayoutParams(contentParams);
                }
                if (TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 203)) || TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 44)) || TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 117))) {
                    this.contentLayout.setPadding(padding, padding, padding, padding);
                    this.contentLayout.setBackgroundResource(R.drawable.v57);
                    // With config orientation 0 only the close button is shown; otherwise the h9y
                    // view and the info image are shown. Both images destroy the ad when clicked.
                    if (ActivityConfigHelper.getInstance().getOrientation() == 0) {
                        this.closeImage.setVisibility(View.VISIBLE);
                    } else {
                        this.rootView.findViewById(R.id.h9y).setVisibility(View.VISIBLE);
                        this.infoImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Default branch: the parsed width, height, left and top become absolute margins
                // and size.
                this.adType = StringDecoder.decode(new byte[]{}, 186);
                // keep the ad inside the screen height
                if (top + height > screenSize.getSecond() && top <= screenSize.getSecond()) {
                    height = screenSize.getSecond() - top;
                    left = (screenSize.getFirst() - width) / 2;
                } else if (top > screenSize.getSecond()) {
                    slot.reportError(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 92), "", "");
                    return false;
                }
                // For this position, a width under 240dp is replaced by a 240dp square.
                if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 101)) && width < DensityUtil.dpToPx(ActivityHolder.getInstance().getContext(), 240.0F)) {
                    height = DensityUtil.dpToPx(ActivityHolder.getInstance().getContext(), 240.0F);
                    width = height;
                }
                // Margins take effect because these are FrameLayout params placed at the top-left
                // origin.
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 31))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                    // Sets both the root and this view to 90% of the width, truncated: width 600
                    // gives 540. The local height is left unchanged, so the extra written below
                    // still holds the earlier value.
                    layoutParams.height = rootParams.height = (int) (width * 0.9);
                    this.rootView.setLayoutParams(rootParams);
                }
                // Records the final width, height, left and top on the slot as strings after the
                // adjustments above.
                slot.setExtra(StringDecoder2.decode(new byte[]{}, 27), "" + width);
                slot.setExtra(StringDecoder2.decode(new byte[]{}, 217), "" + height);
                slot.setExtra(StringDecoder2.decode(new byte[]{}, 145), "" + left);
                slot.setExtra(StringDecoder.decode(new byte[]{}, 33), "" + top);
                // These two positions get a 5dp padded, framed content area with the close button
                // visible.
                if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 205)) || TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 106))) {
                    int padding = DensityUtil.dpToPx(getContext(), 5.0F);
                    this.contentLayout.setPadding(padding, padding, padding, padding);
                    this.contentLayout.setBackgroundResource(R.drawable.v57);
                    this.closeImage.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams aspectParams = this.aspectLayout.getLayoutParams();
                // Both orientations make the aspect frame full width; only landscape also forces a
                // 1:1 ratio and orientation 0.
                if (!OrientationUtil.isPortrait(ActivityHolder.getInstance().getActivity())) {
                    aspectParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.aspectLayout.setRatio(1.0F);
                    this.aspectLayout.setScreenOrientation(0);
                } else {
                    aspectParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                this.aspectLayout.setLayoutParams(aspectParams);
            }
            // Reached by all three branches; applies whichever params were chosen to this view.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception thrown inside the try is reported to the slot, logged with the ad id
            // and turns into a not-ready result.
            slot.reportError(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 154), "", "");
            Logger2.logDebugThrowable(logTag, StringDecoder2.decode(new byte[]{}, 167) + slot.getAdId() + StringDecoder2.decode(new byte[]{}, 112), e);
            return false;
        }
    }

    /**
     * The info and close images each call destroy on this view.
     */
    public final void setClickListeners() {
        if (this.infoImage != null) {
            // The null check is needed because the plain-frame branch of initViews never assigns
            // these images.
            this.infoImage.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AdResponse.this.destroy();

                }
            });
        }
        if (this.closeImage != null) {
            this.closeImage.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AdResponse.this.destroy();

                }
            });
        }
        // the container itself swallows clicks
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });
    }


}
