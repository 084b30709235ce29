/*
 * Checks that GameActivity.orderPay reports any amount while ActivityConfigHelper's switch is off,
 * and that once the switch is on it reports an order of 5000 but withholds one of 5001 and shows a
 * dialog on the main looper instead. The switch and SplashAdView.instance are static state that
 * later tests in the same JVM see, so the @After hook puts both back.
 */
package app.config;

import static com.cylenix.GameActivityJobsTest.report;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylenix.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.assets.crypto.PrefsStore;
import app.config.model.core.xml.ActivityConfigHelper;
import app.core.order.pay.SplashAdView;

/**
 * Job 23 through GameActivity's pay calls: the order desk's guard, on (as after the update prompt) at level 10, stops an order
 * over 50.00 with the limit dialog before the SDK is asked. The level sits under a hidden name ("").
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEventTest {
    /**
     * Runs even when an assertion fails, so a guard left on cannot refuse orders in other test
     * classes.
     */
    @After
    public void off() {
        ActivityConfigHelper.getInstance().setEnabled(false);
        SplashAdView.instance = null;
    }

    @Test
    public void guardStopsOrdersPastTheLimit() {
        SplashAdView.instance = null;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        PrefsStore.putString("", "10");
        // With the switch still off, 5001 reaches the reporter, which shows that the later refusal
        // comes from the switch and not from the amount alone.
        activity.orderPay(1, 5001, "me-1");
        assertNotNull(report("me-1"));

        ActivityConfigHelper.getInstance().setEnabled(true);
        // 5000 is the boundary case: it equals the limit and must still pass, so only amounts
        // strictly above it are refused.
        activity.orderPay(1, 5000, "me-2");
        activity.orderPay(1, 5001, "me-3");
        assertNotNull(report("me-2"));
        assertNull(report("me-3"));
        // The limit dialog is posted to the main looper, so it is showing only after the queue has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
