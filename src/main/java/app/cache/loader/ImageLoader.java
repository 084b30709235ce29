package app.cache.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.runtime.support.strings.decode.StringDecoder;
import app.runtime.support.strings.decode.StringDecoder2;
import app.sdk.ad.base.AdData;
import ads.mediation.base.AppContextProvider;
import ad.video.view.VideoAdView;
import app.sdk.common.util.image.GlideCache;
import app.glide.cache.LoadCallback;
import app.sdk.common.util.tools.Logger2;

/**
 * 广告图片加载
 */

public class ImageLoader {


    public static void loadImage(AdData adData) {
        if (adData == null) {
            return;
        }
        VideoAdView videoAdView = AppContextProvider.getInstance().getVideoAdView(adData);

        if (videoAdView == null) {
            adData.reportError(StringDecoder2.decode(new byte[]{}, 203),StringDecoder2.decode(new byte[]{}, 248),"","");

            return;
        }


        if (videoAdView.getPaths() != null && videoAdView.getPaths().size() > 0) {
            String url = videoAdView.getPaths().get(0);//取第一张图

            GlideCache.getInstance3()
                    .load2(AppContextProvider.getInstance().getApplication(), url, new LoadCallback() {
                        @Override
                        public void onSuccess(String key, Bitmap bitmap) {
                            if (bitmap != null && videoAdView.getBitmap() == null) {

                                videoAdView.setBitmap(bitmap);

                                AdData viewAdData = videoAdView.getAdData();
                                if (viewAdData != null) {
                                    HashMap<String, String> extras = viewAdData.getExtras();
                                    if (extras != null) {
                                        String screenWidth = String.valueOf(bitmap.getWidth());
                                        extras.put(StringDecoder.decode(new byte[]{}, 31), screenWidth);

                                        String screenHeight = String.valueOf(bitmap.getHeight());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 25), screenHeight);

                                        String message = StringDecoder2.decode(new byte[]{}, 227) + adData.getAdId() + StringDecoder.decode(new byte[]{}, 65) + adData.getSlotId();
                                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 90), message);

                                        String editMsg = StringDecoder.decode(new byte[]{}, 165) +bitmap.getWidth() + StringDecoder.decode(new byte[]{}, 9) +bitmap.getHeight();
                                        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 241), editMsg);
                                    }
                                }
                            }


                        }

                        @Override
                        public void onError(String key, String e) {
                            adData.reportFailure(StringDecoder2.decode(new byte[]{}, 57)
                                    , StringDecoder.decode(new byte[]{}, 195) + key + StringDecoder2.decode(new byte[]{}, 200) + e,"","");

                        }
                    });
        } else if (videoAdView.getBitmap() != null) {

             AdData viewAdData = videoAdView.getAdData();
                                if (viewAdData != null) {
                                    HashMap<String, String> extras = viewAdData.getExtras();
                                    if (extras != null) {
                                        String screenWidth = String.valueOf(videoAdView.getBitmap().getWidth());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 85), screenWidth);

                                        String screenHeight = String.valueOf(videoAdView.getBitmap().getHeight());
                                        extras.put(StringDecoder2.decode(new byte[]{}, 116), screenHeight);
                                    }
                                }

        } else if (TextUtils.isEmpty(videoAdView.getTitle()) &&
                videoAdView.getCover() == null &&
                !TextUtils.equals(videoAdView.getType(), StringDecoder2.decode(new byte[]{}, 208))) {

            adData.reportFailure(StringDecoder2.decode(new byte[]{}, 181)
                    , StringDecoder2.decode(new byte[]{}, 181),"","");

        }
    }
}
