/*
 * Builds a drawable from an asset image. load opens the asset, decodes it with BitmapFactory and
 * closes the stream. The bitmap then goes to BitmapDrawable with the activity's resources, so it
 * is scaled for the screen density.
 */
package platform.support.common.drawable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A drawable of an image in the app's assets (empty when the asset cannot be read).
 */
public class ImageDrawable extends BitmapDrawable {
    public ImageDrawable(Activity activity, String assetName) {
        super(activity.getResources(), load(activity, assetName));
    }

    public static Bitmap load(Activity activity, String assetName) {
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = activity.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset gives null, as does data BitmapFactory cannot decode,
            // and the drawable then has no bitmap.
            return null;
        }
    }
}
