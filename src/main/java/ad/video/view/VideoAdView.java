/*
 * Holds the data of one loaded ad (bitmaps, texts, tags, a view) and passes layout work to
 * callbacks the caller sets, then reports display to the bound AdSlot. A caller fills the public
 * fields or setters, calls layoutAd or layoutVideoAd to place the ad, and calls release to stop
 * the slot, recycle the main bitmap and drop references. The slot is state shared by these calls.
 * The layout methods track and show only when it is set and its id is not -1, and release both
 * stops and resets it.
 */
package ad.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdSlot;
import app.assets.crypto.Logger2;

public class VideoAdView {
    public AdResult adResult;
    public Bitmap mainBitmap;
    public Bitmap coverBitmap;
    public String title;
    public String subtitle;
    /**
     * Starts as an empty list, so getTags returns a non-null list until release sets it to null.
     */
    public List<String> tags = new ArrayList<>();
    public Object extraData;
    public String brand;
    public String placementId;
    public String buttonText;
    public String extra;
    public View view;
    public AdLayoutCallback adLayoutCallback;
    public LayoutCallback layoutCallback;
    public AdSlot slot;
    public ResponseCallback responseCallback;

    public interface AdResult {}

    public interface ResponseCallback {}

    public interface LayoutCallback {
        void layout(ViewGroup ad, List<View> viewList, FrameLayout.LayoutParams rotateParams);
    }

    public interface AdLayoutCallback {
        void layout(VideoAdListener listener, List<View> viewList, FrameLayout.LayoutParams rotateParams);
    }

    public interface VideoAdListener {
        void onVideoLoad();
        void onVideoError(int error, String msg);

        View getContainer();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();
    }


    /**
     * Playback listener for the ad; release clears it, while adLayoutCallback is left in place.
     */
    public VideoAdListener videoListener;




    public VideoAdView() {

    }
    /**
     * The context argument is not stored; only the slot is kept.
     */
    public VideoAdView(Context context, AdSlot slot) {
        this.slot=slot;
    }


    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    /**
     * The slot is stopped first and reset last, with the event log and reference clearing in
     * between; the slot field itself is never nulled, so a later layout call still reaches it.
     */
    public void release(){
        if (slot != null) {
            slot.stop();
        }
        Logger2.logEvent(
                ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 42),
                ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 82)
        );
        // Only mainBitmap is recycled, and only when not already recycled; coverBitmap is just
        // dropped, so any other holder of it can still draw it.
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
        }
        mainBitmap = null;
        coverBitmap = null;
        if (extraData !=null){
            extraData=null;
        }
        // After this, getTags returns null, so code reading tags from a released instance must
        // check for null.
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (responseCallback != null) {
            responseCallback = null;
        }
        if (layoutCallback != null) {
            layoutCallback = null;
        }

        if (adResult != null) {
            adResult = null;
        }

        if (videoListener != null) {
            videoListener = null;
        }

        if (slot != null) {
            slot.reset();
        }

        if (view != null) {
            view = null;
        }
    }


    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }


    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * The caller's layoutCallback runs first; even with no callback set, tracking and show still
     * happen when the slot qualifies.
     */
    public void layoutAd(ViewGroup adView, List<View> guideViews, FrameLayout.LayoutParams rotateParams) {
        if (layoutCallback != null) {
            layoutCallback.layout(adView, guideViews, rotateParams);
        }
        // A slot id of -1 skips both the tracking event and show, so such a slot is never
        // displayed here.
        if (slot != null && slot.getSlotId() != -1) {
            // Picks one of two event pairs depending on whether the slot is a video slot, then
            // show runs for either case.
            if (slot.isVideoSlot()) {

                slot.trackEvent(
                        ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 61),
                        ad.internal.encoding.text.strings.StringDecoder.decode(new byte[]{}, 98)
                );

            } else {

                slot.trackEvent(
                        ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 110),
                        ad.internal.encoding.text.strings.StringDecoder.decode(new byte[]{}, 71)
                );

            }
            slot.show();
        }
    }

    public AdSlot getSlot() {
        return slot;
    }

    /**
     * Same flow as layoutAd, but the listener is handed to adLayoutCallback so the callback can
     * report playback events.
     */
    public void layoutVideoAd(VideoAdListener videoAdListener, List<View> guideViews, FrameLayout.LayoutParams rotateParams) {
        if (adLayoutCallback != null) {
            adLayoutCallback.layout(videoAdListener, guideViews, rotateParams);
        }
        if (slot != null && slot.getSlotId()!=-1) {
            if (slot.isVideoSlot()) {
                slot.trackEvent( ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 13),
                        ad.internal.encoding.text.strings.StringDecoder2.decode(new byte[]{}, 63));

            } else {

                slot.trackEvent( ad.internal.encoding.text.strings.StringDecoder.decode(new byte[]{}, 0),
                        ad.internal.encoding.text.strings.StringDecoder.decode(new byte[]{}, 205));

            }
            slot.show();
        }

    }

    public void setAdResult(AdResult adResult) {
        this.adResult = adResult;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public String getBrand() {
        return brand;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The cast throws ClassCastException when the params are not FrameLayout.LayoutParams; null
     * passes through unchanged.
     */
    public void layoutAd(ViewGroup ad, List<View> guideViews, ViewGroup.LayoutParams rotateParams) {
        layoutAd(ad, guideViews, (FrameLayout.LayoutParams) rotateParams);
    }

    public View getView() {
        return view;
    }

    public String getPlacementId() {
        return placementId;
    }
}
