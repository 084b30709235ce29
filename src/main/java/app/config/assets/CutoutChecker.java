/*
 * Reports an immersive flag and status-bar insets by querying cutout data through reflection on a
 * class loaded from the context's class loader. isImmersive forwards to readCutoutFlag, while
 * getStatusBarInsets reads the flag and a size array itself and passes the resulting height to
 * getRotatedInsets.
 */
package app.config.assets;

import kotlin.jvm.internal.Intrinsics;
import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public final class CutoutChecker extends StatusBarInsets {
   @Override
   public boolean isImmersive(Context context) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[0], 127));
      return this.readCutoutFlag(context);
   }

   @Override
   public Rect getStatusBarInsets(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder2.decode(new byte[0], 23));
      int cutoutHeight = 0;
      // The cutout state and size come from a class loaded by reflection; the height is the second entry
      try {
         Class<?> cutoutClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[0], 78));
         boolean hasCutout = (Boolean) cutoutClass.getMethod(StringDecoder.decode(new byte[0], 107)).invoke(cutoutClass);
         // The size method is invoked even when no cutout is reported; if it throws, the flag is
         // discarded as well and the height remains 0.
         int[] cutoutSize = (int[]) cutoutClass.getMethod(StringDecoder2.decode(new byte[0], 2)).invoke(cutoutClass);
         if (hasCutout) {
            // A size array shorter than two entries throws here and is caught below, which leaves
            // the height at 0.
            cutoutHeight = cutoutSize[1];
         }
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return getRotatedInsets(context, cutoutHeight);
   }

   public final boolean readCutoutFlag(Context context) throws IllegalAccessException, InvocationTargetException {
      boolean hasCutout = false;
      try {
         Class<?> cutoutClass = context.getClassLoader().loadClass(StringDecoder2.decode(new byte[0], 122));
         return (Boolean) cutoutClass.getMethod(StringDecoder.decode(new byte[0], 6)).invoke(cutoutClass);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
         // Returns false only for a missing class or method; access and invocation failures
         // propagate through the declared throws clause.
         return hasCutout;
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
         return hasCutout;
      }
   }
}
