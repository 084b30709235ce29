/*
 * Reads app identifiers from manifest metadata through AndroidUtils.getMetaData. Each lookup tries
 * a plain key first and then the same key prefixed with ConstantStrings.first.
 */
package app.assets.crypto;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.text.decoder.StringDecoder;
import app.core.common.text.decoder.StringDecoder2;

public class IdProvider {

    public static String withPrefix(String name) {
        return ConstantStrings.first + name;
    }

    public static String getAppId(Context context) {
        // If both keys are missing the result stays empty or null, since there is no default here,
        // unlike getChannel and getSource.
        String appId = AndroidUtils.getMetaData(context, StringDecoder2.decode(new byte[]{}, 96));
        if (TextUtils.isEmpty(appId)) {
            appId = AndroidUtils.getMetaData(context, withPrefix(StringDecoder.decode(new byte[]{}, 57)));
        }
        return appId;
    }

    public static String getChannel(Context context) {
        String channel = AndroidUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 31));
        if (TextUtils.isEmpty(channel)) {
            channel = AndroidUtils.getMetaData(context, withPrefix(StringDecoder.decode(new byte[]{}, 231)));
        }
        if (TextUtils.isEmpty(channel)) {
            // Last resort when neither metadata key gives a non-empty value.
            channel = StringDecoder2.decode(new byte[]{}, 110);
        }
        return channel;
    }

    public static String getSource(Context context) {
        String source = AndroidUtils.getMetaData(context, StringDecoder2.decode(new byte[]{}, 74));
        if (TextUtils.isEmpty(source)) {
            source = AndroidUtils.getMetaData(context, withPrefix(StringDecoder.decode(new byte[]{}, 48)));
        }
        if (TextUtils.isEmpty(source)) {
            // Same decoded-default fallback as the channel, applied after both metadata keys come
            // back empty.
            source = StringDecoder.decode(new byte[]{}, 103);
        }
        return source;
    }


}
