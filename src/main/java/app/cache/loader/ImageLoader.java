/*
 * Loads the main image of a native ad slot and records the image's size in the slot's parameters.
 * loadImage looks up the slot's NativeAdView through the shared AppContextProvider and reports an
 * error if none exists. If the view has image URLs, it loads the first one through ImageCache; the
 * success callback sets the bitmap, stores its width and height as strings and logs them, while
 * the error callback reports a failure. Without URLs it copies the size of a bitmap already on the
 * view, or reports a failure when the view has no title, no cover and a different tag.
 */
package app.cache.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.runtime.support.strings.decode.StringDecoder;
import app.runtime.support.strings.decode.StringDecoder2;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AppContextProvider;
import ad.video.view.NativeAdView;
import app.ui.util.task.image.ImageCache;
import app.assets.crypto.Logger2;

/**
 * 广告图片加载
 */

public class ImageLoader {


    /**
     * A null slot returns at once and reports nothing.
     */
    public static void loadImage(AdSlot adData) {
        if (adData == null) {
            return;
        }
        // The cast throws ClassCastException if the provider returns a view of another type.
        NativeAdView videoAdView = (NativeAdView) AppContextProvider.getInstance().getVideoAdView(adData);

        if (videoAdView == null) {
            // The two trailing empty strings fill the extra arguments, and the return skips all
            // loading for this slot.
            adData.reportError(StringDecoder2.decode(new byte[]{}, 203),StringDecoder2.decode(new byte[]{}, 248),"","");

            return;
        }


        if (videoAdView.getImageUrls() != null && videoAdView.getImageUrls().size() > 0) {
            String url = videoAdView.getImageUrls().get(0);//取第一张图

            ImageCache.getInstance()
                    .load(AppContextProvider.getInstance().getApplication(), url, new ImageCache.LoadCallback() {
                        @Override
                        public void onSuccess(String key, Bitmap bitmap) {
                            // An existing main bitmap is never replaced, and in that case the
                            // parameters are not updated and nothing is logged.
                            if (bitmap != null && videoAdView.getMainBitmap() == null) {

                                videoAdView.setMainBitmap(bitmap);

                                // The parameters come from the view's own slot, while the log
                                // message below uses the IDs of the slot passed in.
                                AdSlot viewAdData = videoAdView.getSlot();
                                if (viewAdData != null) {
                                    HashMap<String, String> extras = viewAdData.getParams();
                                    if (extras != null) {
                                        // Sizes are stored as decimal strings, so a 640x360 bitmap
                                        // gives "640" and "360".
                                        String imageWidth = String.valueOf(bitmap.getWidth());
                                        extras.put(StringDecoder.decode(new byte[]{}, 31), imageWidth);

                                        String imageHeight = String.valueOf(bitmap.getHeight());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 25), imageHeight);

                                        String message = StringDecoder2.decode(new byte[]{}, 227) + adData.getAdId() + StringDecoder.decode(new byte[]{}, 65) + adData.getSlotId();
                                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 90), message);

                                        String sizeMessage = StringDecoder.decode(new byte[]{}, 165) +bitmap.getWidth() + StringDecoder.decode(new byte[]{}, 9) +bitmap.getHeight();
                                        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 241), sizeMessage);
                                    }
                                }
                            }


                        }

                        @Override
                        public void onError(String key, String message) {
                            // The failure detail joins the cache key and the loader's message
                            // between decoded separators.
                            adData.reportFailed(StringDecoder2.decode(new byte[]{}, 57)
                                    , StringDecoder.decode(new byte[]{}, 195) + key + StringDecoder2.decode(new byte[]{}, 200) + message,"","");

                        }
                    });
        } else if (videoAdView.getMainBitmap() != null) {

             // With no URLs, an already set bitmap still has its size written into the view slot's
             // parameters.
             AdSlot viewAdData = videoAdView.getSlot();
                                if (viewAdData != null) {
                                    HashMap<String, String> extras = viewAdData.getParams();
                                    if (extras != null) {
                                        String imageWidth = String.valueOf(videoAdView.getMainBitmap().getWidth());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 85), imageWidth);

                                        String imageHeight = String.valueOf(videoAdView.getMainBitmap().getHeight());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 116), imageHeight);
                                    }
                                }

        } else if (TextUtils.isEmpty(videoAdView.getTitle()) &&
                videoAdView.getCoverBitmap() == null &&
                !TextUtils.equals(videoAdView.adTag
, StringDecoder2.decode(new byte[]{}, 208))) {

            // This is reached only when there are no URLs and no main bitmap, so a slot with a
            // title or a cover is not failed here.
            adData.reportFailed(StringDecoder2.decode(new byte[]{}, 181)
                    , StringDecoder2.decode(new byte[]{}, 181),"","");

        }
    }
}
