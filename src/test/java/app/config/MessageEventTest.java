package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.assets.crypto.PrefsStore;
import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.ActivityConfigHelper;

/**
 * Job 23: paid orders add their amount to the month's usage once; at level 10 an order that takes the usage past
 * 200.00 (or is over 50.00 by itself) is stopped with the limit dialog. The level key sits under hidden names ("").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageEventTest {

    @Test
    public void guardCountsPaidOrdersAndStopsPastTheLimit() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityHolder.getInstance().init(app);
        // offline: RemoteConfig answers "" without asking the game's native library
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrefsStore.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        PrefsStore.putString("", "10");
        ActivityConfigHelper.getInstance().setEnabled(true);

        MessageEvent guard = new MessageEvent();
        guard.load("pay_limit");
        AdResponse paid = new AdResponse();
        paid.setStatus(0);
        paid.setFlags(19500);
        guard.record(paid);
        AdResponse unpaid = new AdResponse();
        unpaid.setStatus(-5);
        unpaid.setFlags(19500);
        guard.record(unpaid);
        assertEquals(19500, guard.getCount());

        assertFalse(guard.tryConsume(400));
        assertTrue(guard.tryConsume(600));
        MessageEvent fresh = new MessageEvent();
        fresh.load("pay_limit_fresh");
        assertFalse(fresh.tryConsume(5000));
        assertTrue(fresh.tryConsume(5001));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
