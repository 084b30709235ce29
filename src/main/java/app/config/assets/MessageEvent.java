/*
 * Reports whether the package manager declares one system feature, and uses that as this helper's
 * immersive check instead of the inherited one.
 */
package app.config.assets;

import android.content.Context;

import app.assets.assets.core.core.StringDecoder;
import app.assets.assets.core.core.StringDecoder2;

public final class MessageEvent extends StatusBarInsets {
    @Override
    public boolean isImmersive(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecoder2.decode(new byte[]{}, 23));
        // A true result is what lets the notch and safe-area code use this brand's status bar
        // insets on O through P.
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 167));
    }
}
