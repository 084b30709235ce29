/*
 * Computes the screen area an activity can safely draw in by shrinking the window's visible
 * display frame by cutout insets. On API levels above P, the insets come from the display cutout
 * in the decor view's root WindowInsets. On O through P, they come from a StatusBarInsets helper
 * that createHelper picks by Build.BRAND. Below O, zero insets are used. hasNotch follows the same
 * version split, and the static methods work through the stateless INSTANCE.
 */
package app.config.assets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.assets.assets.core.core.StringDecoder;
import app.assets.assets.core.core.StringDecoder2;

public final class ScreenCutoutHelper {

    public static final ScreenCutoutHelper INSTANCE = new ScreenCutoutHelper();

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, 170));
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Below O this is always false; on O through P only the brand helper's immersive check
            // decides.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && INSTANCE.createHelper().isImmersive(activity);
        } else if (INSTANCE.getDisplayCutout(activity) != null) {
            return true;
        } else {
            return false;
        }
    }

    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, StringDecoder2.decode(new byte[]{}, 97));
        ScreenCutoutHelper screenCutoutHelper = INSTANCE;
        Rect visibleFrame = screenCutoutHelper.getVisibleFrame(activity);
        // Example: a visible frame of (0,0,1080,2340) with a top safe inset of 80 gives
        // (0,80,1080,2340) after the adjustments below.
        Rect cutoutRect = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? screenCutoutHelper.getCutoutRect(activity) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? screenCutoutHelper.getSafeInsetRect(activity) : new Rect(0, 0, 0, 0);
        // Shrink the visible frame by the cutout insets on each side
        visibleFrame.left += cutoutRect.left;
        visibleFrame.top += cutoutRect.top;
        visibleFrame.right -= cutoutRect.right;
        visibleFrame.bottom -= cutoutRect.bottom;
        return visibleFrame;
    }

    public final Rect getSafeInsetRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // Builds a fresh helper on every call, so nothing is cached between calls.
        StatusBarInsets helper = createHelper();
        if (helper.isImmersive(activity)) {
            return helper.getStatusBarInsets(activity);
        }
        // An empty Rect means zero insets on every side, so getSafeArea returns the visible frame
        // unchanged.
        return new Rect();
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decode(new byte[]{}, 242));
        View decorView = window.getDecorView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, StringDecoder.decode(new byte[]{}, 92));
        // This can be null while the decor view is not attached to a window, which makes the
        // method return null.
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }

    public final Rect getCutoutRect(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        if (displayCutout == null) {
            // With no cutout, all insets are zero, matching what getSafeArea uses below O.
            return new Rect();
        }
        return new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, StringDecoder2.decode(new byte[]{}, 230));
        // Fills rect in place with the part of the window not covered by system decorations.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    // Picks a vendor-specific helper by the device brand
    public final StatusBarInsets createHelper() {
        String brand = getBrand();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(Locale.ROOT, StringDecoder2.decode(new byte[]{}, 16));
        if (brand != null) {
            // Locale.ROOT keeps the upper-casing independent of the user's locale, so the
            // comparisons below behave the same on every device.
            String upperCase = brand.toUpperCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperCase, StringDecoder.decode(new byte[]{}, 122));
            // The hash only narrows the choice; each branch still confirms with equals, because
            // different strings can share a hash.
            int hashCode = upperCase.hashCode();
            if (hashCode != -1706170181) {
                if (hashCode != 2432928) {
                    if (hashCode != 2634924) {
                        if (hashCode == 2141820391 && upperCase.equals(StringDecoder2.decode(new byte[]{}, 71))) {
                            return new CutoutChecker();
                        }
                    } else if (upperCase.equals(StringDecoder2.decode(new byte[]{}, 69))) {
                        return new ImmersiveStatusBarCheck();
                    }
                } else if (upperCase.equals(StringDecoder.decode(new byte[]{}, 1))) {
                    return new MessageEvent();
                }
            } else if (upperCase.equals(StringDecoder2.decode(new byte[]{}, 104))) {
                return new SplashAdView();
            }
        } else {
            // A null brand throws instead of falling through to the default helper.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 29));
        }
        // Any brand that matches no branch gets the base StatusBarInsets behaviour.
        return new StatusBarInsets();
    }

    public final String getBrand() {
        // Build.BRAND is the brand string the device reports, which createHelper uses to choose
        // its helper.
        String brand = Build.BRAND;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(brand, StringDecoder2.decode(new byte[]{}, 23));
        return brand;
    }
}
