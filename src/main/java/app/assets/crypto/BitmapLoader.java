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
     * @param r  Resource
     * @param id 资源id
     * @return bitmap
     */
    public static Bitmap loadBitmap(Resources r, int id) {
        InputStream is = null;
        Bitmap ret = null;
        try {
            is = r.openRawResource(id, new TypedValue());
            ret = BitmapFactory.decodeStream(is);
        } catch (Exception ignore) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }
}
