/*
 * Decodes a raw resource into a Bitmap and returns null on any exception or on undecodable data.
 */
package app.assets.crypto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

    /**
     * 加载bitmap
     *
     * @param resources  Resource
     * @param id 资源id
     * @return bitmap
     */
    public static Bitmap loadBitmap(Resources resources, int id) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = resources.openRawResource(id, new TypedValue());
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception ignore) {
        } finally {
            // The stream is closed in finally even when decoding fails; close errors are ignored.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }
}
