/*
 * Looks up a resource by name, type and package from decoded strings and returns its pixel size.
 */
package app.assets.crypto;

import android.content.Context;

import app.core.common.text.decoder.StringDecoder;
import app.core.common.text.decoder.StringDecoder2;

public class HttpClient2 {

    /**
     * 按名称查找尺寸资源并返回其像素值，找不到时返回 0
     */
    public static int getDimenPixelSize(final Context context) {
        int dimenPixelSize = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 93));
        // getIdentifier returns 0 when nothing matches, so this check avoids a lookup that would
        // throw.
        if (resourceId > 0) {
            dimenPixelSize = context.getResources().getDimensionPixelSize(resourceId);
        }
        return dimenPixelSize;
    }
}
