/*
 * Calls GameActivity's job methods against SDK classes whose public static fields record what they
 * were asked: UnityPlayer.SENT_MESSAGES holds the replies to the game, MiCommplatform's
 * reportedOrders and buyInfos hold the pay calls, and MobclickAgent.EVENTS holds the analytics.
 * Each test builds a new activity, and @Before and @After clear these shared logs and the hub's
 * plug-in list so that no entries carry into the next test. Payments are steered through
 * MiCommplatform.payAnswersPaid and the status codes queued in nextPayAnswers.
 */
package com.cylenix;

import static com.talmetec.hub.AnalyticsHubTest.loadUmengPlugin;
import static com.talmetec.hub.AnalyticsHubTest.umengEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.r.f.AdAdapter;
import com.rentalio.mogpls;
import com.talmetec.hub.AnalyticsHub;
import com.telsafen.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.cache.stats.ActivityHolder;
import app.config.AdResponse;
import app.core.game.AdManager2;
import app.core.order.pay.SplashAdView;
import framework.core.base.app.context.AppContext;

/**
 * GameActivity's Unity-facing methods: pay and login, analytics, pages, real name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityJobsTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;

    @Before
    public void start() throws Exception {
        UnityPlayer.SENT_MESSAGES.clear();
        MobclickAgent.EVENTS.clear();
        plugins().clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        // These pay settings are static, so a test that changes them would otherwise affect every
        // later test.
        MiCommplatform.payAnswersPaid = false;
        MiCommplatform.nextPayAnswers.clear();
        controller.destroy();
        plugins().clear();
    }

    /**
     * Reads the private plugins list of the AnalyticsHub singleton by reflection, so that it can
     * be cleared between tests.
     */
    static List<?> plugins() throws Exception {
        Field plugins = AnalyticsHub.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        return (List<?>) plugins.get(AnalyticsHub.getInstance());
    }

    String lastMessage() {
        // Element 2 of the newest message is its payload.
        return UnityPlayer.SENT_MESSAGES.get(UnityPlayer.SENT_MESSAGES.size() - 1)[2];
    }

    /**
     * Scans the orders the SDK was told about and returns null when none carries this id; the
     * tests use that null to show an order ended without a report.
     */
    public static MiReportOrder report(String orderId) {
        for (MiReportOrder order : MiCommplatform.getInstance().reportedOrders) {
            if (orderId.equals(order.cpOrderId)) {
                return order;
            }
        }
        return null;
    }

    String pay(String productCode, String orderId) {
        int sent = UnityPlayer.SENT_MESSAGES.size();
        activity.orderPay(3, 600, productCode, orderId, 1, "", "k", "v");
        // activities of earlier tests that were not destroyed still hear the EventBus: each sends the same
        assertTrue(UnityPlayer.SENT_MESSAGES.size() > sent);
        return lastMessage();
    }

    @Test
    public void payAndLogin() {
        activity.loginAndGetUserInfo(1);
        // Login answers the game with the SDK's uid.
        assertEquals(MiCommplatform.getInstance().uid, lastMessage());

        // PayResultCallUnity tells the statuses apart by hidden strings: Unity gets the order id, the SDK's report tells paid or not
        assertEquals("gj-1", pay("coins_6", "gj-1"));
        assertEquals("gj-2", pay("coins_30", "gj-2"));
        // payAnswersPaid is still false here, so both orders are reported as not delivered.
        assertFalse(report("gj-1").delivery);
        assertFalse(report("gj-2").delivery);
        // no product code: rejected before the SDK is asked
        assertEquals("gj-3", pay(null, "gj-3"));
        assertNull(report("gj-3"));
        // the tracking call reports no order: only the SDK's verdict does
        int reports = MiCommplatform.getInstance().reportedOrders.size();
        activity.TJPayCharge("gj-1", 600, 1);
        activity.TJPayCharge("gj-5", 0, 2);
        activity.TJPayCharge(null, -1, 0);
        // The count does not change across the three tracking calls, even the ones with a null id,
        // a zero amount or a negative amount.
        assertEquals(reports, MiCommplatform.getInstance().reportedOrders.size());

        MiCommplatform.payAnswersPaid = true;
        assertEquals("gj-4", pay("coins_6", "gj-4"));
        // Once payAnswersPaid is true, the report for the order marks it as delivered.
        assertTrue(report("gj-4").delivery);
    }

    /**
     * Returns the product code the SDK was asked to buy for the order, or null when no purchase
     * carried that order id.
     */
    static String productCode(String orderId) {
        for (MiBuyInfo info : MiCommplatform.getInstance().buyInfos) {
            if (orderId.equals(info.cpOrderId)) {
                return info.productCode;
            }
        }
        return null;
    }

    @Test
    public void onlineTheGamesNativeLibraryAnswersNoValue() {
        assertTrue(AppContext.getInstance().isOnline());
        List<AdResponse> results = new ArrayList<>();
        AdAdapter.LoadListener given = SplashAdView.getInstance().payListener;
        // Wraps the existing listener so that each AdResponse is recorded and still passed on,
        // which keeps the activity's own handling of the result in place.
        SplashAdView.getInstance().payListener = result -> {
            results.add(result);
            given.onResult(result);
        };
        assertEquals("gn-1", pay("coins_6", "gn-1"));
        assertEquals(-5, results.get(results.size() - 1).getStatus());
        assertEquals("1", activity.getCustomSwitch("orientation"));
    }

    @Test
    public void payIdsPayTheirFeeItem() {
        // Maps pay ids to product codes: pay id 1 gives coins_6, and pay id 2 with 106 gives
        // coins_30.
        ActivityHolder.getInstance().getXmlConfig().attributes.put("feeInfo106", "{\"1\":\"coins_6\",\"2\":\"coins_30\"}");
        activity.orderPay(1, 600, "gf-1");
        assertEquals("coins_6", productCode("gf-1"));
        activity.orderPay(2, 3000, 106, "gf-2");
        assertEquals("coins_30", productCode("gf-2"));
        // a pay id without a fee item still asks the SDK, with an empty code
        activity.orderPay(9, "gf-3");
        assertEquals("", productCode("gf-3"));
        // The config holder is shared, so the entry is removed before other tests run.
        ActivityHolder.getInstance().getXmlConfig().attributes.remove("feeInfo106");
    }

    @Test
    public void expiredSessionLogsInAndPaysAgain() {
        activity.loginAndGetUserInfo(1);
        String session = AdManager2.getInstance().paymentSdk().sessionId;
        // One queued -102 makes the first pay attempt fail; the activity logs in again, which
        // gives a new sessionId, and the order is reported as not delivered.
        MiCommplatform.nextPayAnswers.add(-102);
        assertEquals("gs-1", pay("coins_6", "gs-1"));
        assertFalse(report("gs-1").delivery);
        assertFalse(session.equals(AdManager2.getInstance().paymentSdk().sessionId));
        // Here -102 is followed by 0, so the retry after the new login succeeds and the order is
        // reported as delivered.
        MiCommplatform.nextPayAnswers.addAll(java.util.Arrays.asList(-102, 0));
        assertEquals("gs-2", pay("coins_6", "gs-2"));
        assertTrue(report("gs-2").delivery);
        // an answer the switch does not know (-12) ends the order without a report
        MiCommplatform.nextPayAnswers.add(-12);
        assertEquals("gs-3", pay("coins_6", "gs-3"));
        assertNull(report("gs-3"));
    }

    @Test
    public void analyticsReachThePlugin() throws Exception {
        // the asset pack names the plug-ins under a hidden tag: the hub's own loader is handed the Umeng plug-in
        loadUmengPlugin(activity.getApplication());

        activity.TJCustomEvent("open_shop");
        activity.TJCustomEvent("tap", "start");
        activity.startLevel("3");

        umengEvent("open_shop");
        assertEquals("start", umengEvent("tap").get("tap"));
        // The level arrives at the plug-in as the number 3 even though startLevel was given the
        // string "3".
        assertEquals(3, umengEvent("startLevel").get("level"));
    }

    @Test
    public void opensPages() {
        activity.openInnerUrl("http://127.0.0.1:1/notice");
        // openInnerUrl opens the URL by starting WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realName() {
        // the validator's verdicts are hidden strings (all ""): a number passes, only an empty one is refused
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        assertFalse(activity.identityCardVerification(""));

        activity.openAuth();
        // openAuth opens the real-name screen by starting the mogpls activity.
        assertEquals(mogpls.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
