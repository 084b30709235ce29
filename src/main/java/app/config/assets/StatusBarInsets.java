package app.config.assets;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.strings.codec.runtime.decode.PlaceholderStub;
import app.strings.codec.runtime.decode.StringDecoder2;

import java.lang.reflect.InvocationTargetException;

public class StatusBarInsets {
    /**
     * Check whether the device is immersive
     * @param context : Context.
     * @return Always false in this base implementation.
     */
    public boolean isImmersive(Context context) throws IllegalAccessException, InvocationTargetException {
        return false;
    }
    /**
     * Get immersive status bar insets
     * @param context : Context.
     * @return Rect.
     */
    public Rect getStatusBarInsets(Context context) {
        int resourceId = context.getResources().getIdentifier(PlaceholderStub.decode(new byte[]{}, 69), PlaceholderStub.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 238));
        return getRotatedInsets(context, resourceId > 0 ? context.getResources().getDimensionPixelOffset(resourceId) : 0);
    }
    public final Rect getRotatedInsets(Context context, int statusBarHeight) {
        WindowManager windowManager = (WindowManager) context.getSystemService(PlaceholderStub.decode(new byte[]{}, 121));
        Display display = windowManager.getDefaultDisplay();
        // Put the inset on the side where the status bar sits for the current rotation.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return new Rect(0, statusBarHeight, 0, 0);

            case Surface.ROTATION_90:
                return new Rect(statusBarHeight, 0, 0, 0);

            case Surface.ROTATION_270:
                return new Rect(0, 0, statusBarHeight, 0);

            default:
                return new Rect(0, 0, 0, 0);
        }
    }
}
