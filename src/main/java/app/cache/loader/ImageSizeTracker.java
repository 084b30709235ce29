/*
 * Holds shared static state for ad images: a default width of 320 and two hash keys.
 * isPlaceholderKey compares a URL's hex digest against either key. waitForLayout measures a view
 * once after layout, converts its width with the screen density, and stores the result in
 * defaultWidth and in preferences.
 */
package app.cache.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.runtime.support.strings.decode.StringDecoder;
import ads.mediation.base.AppContextProvider;
import app.core.util.asset.DensityUtil;
import app.assets.crypto.Digests;
import app.assets.crypto.PrefsStore;

/**
 * 监控View大小
 */

public class ImageSizeTracker {


    public static String placeholderKey = "";
    public static int defaultWidth   =320;

    public static String fallbackKey = "";


    /**
     * A null or empty URL returns false without being hashed.
     */
    public static boolean isPlaceholderKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String hash = Digests.digestHex(url);

        return placeholderKey.equals(hash) || fallbackKey.equals(hash);
    }




    /**
     * Each call adds a new listener, and each listener runs once.
     */
    public static void waitForLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not overwrite the
                // width again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int px = view.getWidth();

                // getWidth returns pixels, and DensityUtil.calcSize converts them with the
                // provider's density.
                defaultWidth = DensityUtil.calcSize(AppContextProvider.getInstance().getDensity(), px);

                PrefsStore.putInt2(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 38), defaultWidth);
            }
        });
    }


}
