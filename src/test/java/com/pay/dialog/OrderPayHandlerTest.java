/*
 * Takes one chooser from unloaded to routed. showAd before loading reports a -2 result tagged with
 * TYPE_CODE. canLoad then registers the chooser in AdData under that code, and
 * SplashAdView.orderPay hands an order with that offset to it, where building the dialog throws
 * Resources.NotFoundException. Every report goes through SplashAdView's payListener into one list,
 * so the AdData and PrefsStore statics are reset before the chooser exists.
 */
package com.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.assets.crypto.PrefsStore;
import app.cache.stats.ActivityHolder;
import app.config.AdResponse;
import app.core.order.pay.AdData;
import app.core.order.pay.SplashAdView;

/**
 * The pay-channel chooser answers "not ready" until it is loaded, registers itself when loaded, and then
 * builds its dialog from a layout named by a hidden string, where Resources ends it (its error path).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPayHandlerTest {

    @Test
    public void chooserLoadsThenBuildsItsDialog() {
        ActivityHolder.getInstance().init(RuntimeEnvironment.getApplication());
        PrefsStore.prefs = null; // this test's store, not one an earlier test left
        PrefsStore.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the registry cleared, the assertSame below can only see the registration that
        // canLoad makes here.
        AdData.instance = null;
        List<AdResponse> results = new ArrayList<>();
        SplashAdView.getInstance().payListener = results::add;
        OrderPayHandler chooser = new OrderPayHandler();

        chooser.showAd(activity, new AdResponse());
        // -2 is what the chooser answers before it is loaded, and getOffset carries its TYPE_CODE
        // back to the listener.
        assertEquals(-2, results.get(0).getStatus());
        assertEquals(OrderPayHandler.TYPE_CODE, results.get(0).getOffset());

        assertTrue(chooser.canLoad(activity));
        assertSame(chooser, AdData.getInstance().getAdapter(OrderPayHandler.TYPE_CODE));
        AdResponse order = new AdResponse();
        order.setOffset(OrderPayHandler.TYPE_CODE);
        order.setFlags(600);
        try {
            SplashAdView.getInstance().orderPay(order);
            fail("the chooser's layout is named by a hidden string");
        } catch (Resources.NotFoundException expected) {
        }
        // Still one entry: the failing orderPay reported nothing before throwing, so the list
        // holds only the -2 answer from the unloaded showAd.
        assertEquals(1, results.size());
    }
}
