package com.cylenix;

import static com.talmetec.hub.AnalyticsHubTest.loadUmengPlugin;
import static com.talmetec.hub.AnalyticsHubTest.umengEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rentalio.mogpls;
import com.talmetec.hub.AnalyticsHub;
import com.telsafen.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import app.prefs.model.UpdateDialogManager;
import app.prefs.model.UpdateHelper;
import app.prefs.model.UpdateInfo;

/**
 * Jobs 5-8 and 25-26 through GameActivity's Unity-facing methods: pay and login, analytics, pages, real name and update.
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
        UpdateDialogManager.getInstance().info = null;
        UpdateDialogManager.getInstance().hidden = false;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        MiCommplatform.payAnswersPaid = false;
        controller.destroy();
        plugins().clear();
    }

    static List<?> plugins() throws Exception {
        Field plugins = AnalyticsHub.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        return (List<?>) plugins.get(AnalyticsHub.getInstance());
    }

    String lastMessage() {
        return UnityPlayer.SENT_MESSAGES.get(UnityPlayer.SENT_MESSAGES.size() - 1)[2];
    }

    static MiReportOrder report(String orderId) {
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
        assertEquals(MiCommplatform.getInstance().uid, lastMessage());

        // PayResultCallUnity tells the statuses apart by hidden strings: Unity gets the order id, the SDK's report tells paid or not
        assertEquals("gj-1", pay("coins_6", "gj-1"));
        assertEquals("gj-2", pay("coins_30", "gj-2"));
        assertFalse(report("gj-1").delivery);
        assertFalse(report("gj-2").delivery);
        // an empty product code is rejected before the SDK is asked
        assertEquals("gj-3", pay("", "gj-3"));
        assertNull(report("gj-3"));

        MiCommplatform.payAnswersPaid = true;
        assertEquals("gj-4", pay("coins_6", "gj-4"));
        assertTrue(report("gj-4").delivery);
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
        assertEquals(3, umengEvent("startLevel").get("level"));
    }

    @Test
    public void opensPages() {
        activity.openInnerUrl("http://127.0.0.1:1/notice");
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameAndUpdate() {
        // the validator's verdicts are hidden strings (all ""): a number passes, only an empty one is refused
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        assertFalse(activity.identityCardVerification(""));

        activity.openAuth();
        assertEquals(mogpls.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals("", activity.getUpdateInfo());
        UpdateInfo offer = new UpdateInfo();
        offer.message = "new levels";
        UpdateHelper.showUpdatePrompt(UpdateDialogManager.getInstance(), activity, offer, true);
        assertEquals("new levels", activity.getUpdateInfo());
        // once the game hides the update window a new offer is not taken
        activity.hideUpdateWin();
        UpdateInfo later = new UpdateInfo();
        later.message = "more levels";
        UpdateHelper.showUpdatePrompt(UpdateDialogManager.getInstance(), activity, later, true);
        assertEquals("new levels", activity.getUpdateInfo());
    }
}
