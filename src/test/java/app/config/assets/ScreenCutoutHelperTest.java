/*
 * Drives ScreenCutoutHelper with a plain Robolectric Activity, which has no display cutout, so
 * hasNotch must be false and getSafeArea must equal the decor view's visible display frame. It
 * also forces Build.BRAND through reflection to show that createHelper still returns the base
 * StatusBarInsets class. A second case shows that an activity which is only created, and not yet
 * attached, gives the same no-cutout answer instead of failing.
 */
package app.config.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenCutoutHelperTest {
    @Test
    public void noCutoutGivesTheVisibleFrame() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(ScreenCutoutHelper.hasNotch(activity));
        Rect frame = new Rect();
        // The window's visible frame is read directly; with no cutout the safe area must match it
        // rect for rect.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Rect safe = ScreenCutoutHelper.getSafeArea(activity);
        assertEquals(frame, safe);
        // A positive width rules out two empty rects passing the equality above.
        assertTrue(safe.width() > 0);

        // vendor names are hidden strings, so every brand gets the base helper, which finds no notch
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        StatusBarInsets helper = ScreenCutoutHelper.INSTANCE.createHelper();
        // The check compares exact classes rather than using instanceof, so any subclass returned
        // for the brand would fail it.
        assertEquals(StatusBarInsets.class, helper.getClass());
        assertFalse(helper.isImmersive(activity));
    }

    // during onCreate the decor view is not attached yet, so it has no root insets: no cutout, not a crash
    @Test
    public void noInsetsYetMeansNoCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(ScreenCutoutHelper.hasNotch(activity));
        // Even before attach a non-empty frame comes back, so callers in onCreate get a usable
        // area.
        assertTrue(ScreenCutoutHelper.getSafeArea(activity).width() > 0);
    }
}
