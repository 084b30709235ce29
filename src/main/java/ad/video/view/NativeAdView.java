/*
 * Maps native-ad terms onto fields inherited from VideoAdView: the feed ad object goes in
 * extraData, the call-to-action in buttonText, the description in subtitle and the video view in
 * view, so code reading those fields sees the same values.
 */
package ad.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdSlot;

/**
 * A loaded native (feed) ad as the templates show it: the platform's ad object, its texts, images and video view, and the
 * callbacks the loader sets to register the template's views with the platform.
 */
public class NativeAdView extends VideoAdView {
    public Bitmap adLogo;
    public String iconUrl;
    public String adTag;
    /**
     * Starts empty, but setImageUrls can replace it with null; BaseAdView.getImageUrl allows for
     * both.
     */
    public List<String> imageUrls = new ArrayList<>();

    public NativeAdView(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setFeedAd(Object feedAd) {
        this.extraData = feedAd;
    }

    public Object getFeedAd() {
        return extraData;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setCtaText(String ctaText) {
        this.buttonText = ctaText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.subtitle = description;
    }

    public String getDescription() {
        return subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Setter names differ from the inherited fields they fill: this one sets adLayoutCallback.
     */
    public void setBindCallback(AdLayoutCallback callback) {
        this.adLayoutCallback = callback;
    }

    public void setLayoutCallback(LayoutCallback callback) {
        this.layoutCallback = callback;
    }

    /**
     * A non-null video view is what makes BaseAdView show it as the main media instead of an
     * image.
     */
    public void setVideoView(View videoView) {
        this.view = videoView;
    }

    public View getVideoView() {
        return view;
    }

    public VideoAdListener getVideoCallback() {
        return videoListener;
    }
}
