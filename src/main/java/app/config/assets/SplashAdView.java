/*
 * Supplies status-bar insets from a resource dimension, and an immersive flag from a string
 * returned by a static method called through reflection. getStatusBarInsets defers to the parent
 * implementation when the dimension is zero, and callStringMethod resolves className anew on each
 * call and returns its default on failure.
 */
package app.config.assets;

import kotlin.jvm.internal.Intrinsics;
import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public final class SplashAdView extends StatusBarInsets {
   public final String className = StringDecoder.decode(new byte[0], 164);

   @Override
   public boolean isImmersive(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder2.decode(new byte[0], 222));
      // areEqual tolerates a null argument, so a null result from the reflected method simply
      // yields false.
      return Intrinsics.areEqual(this.callStringMethod(StringDecoder2.decode(new byte[0], 40), StringDecoder2.decode(new byte[0], 25)), StringDecoder2.decode(new byte[0], 181));
   }

   @Override
   public Rect getStatusBarInsets(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder2.decode(new byte[0], 98));
      int resourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[0], 62), StringDecoder2.decode(new byte[0], 140), StringDecoder2.decode(new byte[0], 167));
      int dimensionPixelSize;
      if (resourceId > 0) {
         dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
      } else {
         dimensionPixelSize = 0;
      }

      // getIdentifier returns 0 for an absent resource, so absent and zero-sized dimensions both
      // use the parent's insets.
      return dimensionPixelSize == 0 ? super.getStatusBarInsets(context) : getRotatedInsets(context, dimensionPixelSize);
   }

   // Calls a static (String, String) method of the class named by className; falls back to defaultValue on any failure
   public final String callStringMethod(String key, String defaultValue) {
      Intrinsics.checkNotNullParameter(key, StringDecoder2.decode(new byte[0], 235));
      Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(new byte[0], 108));
      try {
         try {
            Class<?> targetClass = Class.forName(this.className);
            Intrinsics.checkNotNullExpressionValue(targetClass, StringDecoder2.decode(new byte[0], 67));
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[0], 5), String.class, String.class);
            Intrinsics.checkNotNullExpressionValue(method, StringDecoder.decode(new byte[0], 223));
            // The class object serves as the receiver, which is ignored for a static method; a
            // null return passes through instead of defaultValue.
            return (String) method.invoke(targetClass, key, defaultValue);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Throwable ignored) {
      }

      // Reached after any Exception, or after an Error caught by the outer handler, such as a
      // failed class initialisation.
      return defaultValue;
   }
}
