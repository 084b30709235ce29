/*
 * Registers PaymentSdkManager with AdData and sends orders through SplashAdView.orderPay with its
 * REQUEST_CODE as the offset. The manager signs in on the first pay, asks MiCommplatform, hands
 * the result to the desk's payListener and adds the order to MiCommplatform's reportedOrders. The
 * static MiCommplatform.payAnswersPaid decides between paid and unpaid answers, so it is reset
 * after each test along with the manager's two schedulers. The AdData and SplashAdView singletons
 * are cleared first, so results from one test never reach another test's list.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import app.cache.model.CacheHolder;
import app.cache.stats.ActivityHolder;
import app.config.AdResponse;
import app.core.order.pay.AdData;
import app.core.order.pay.SplashAdView;

/**
 * Orders go through the order desk to the game-center pay adapter (logging in first), results come
 * back to the desk's pay listener, the order is reported, and the exit dialog ends the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentSdkManagerTest {
    /**
     * Filled by the desk's payListener in the order results are reported; pay reads its newest
     * entry.
     */
    private final List<AdResponse> results = new ArrayList<>();
    private Activity activity;
    private PaymentSdkManager pm;

    @Before
    public void setUp() {
        ActivityHolder.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData.instance = null;
        SplashAdView.instance = null;
        SplashAdView.getInstance().payListener = results::add;
        pm = new PaymentSdkManager();
        // Asserted before register, so a manager that refuses to load fails here rather than at
        // the first pay.
        assertTrue(pm.canLoad(activity));
        AdData.getInstance().register(pm);
    }

    @After
    public void tearDown() {
        // Static, so a test that turns it on would otherwise make every later test see paid
        // answers.
        MiCommplatform.payAnswersPaid = false;
        pm.scheduler.shutdownNow();
        pm.refreshScheduler.shutdownNow();
    }

    /**
     * Reads the newest result straight after orderPay returns, so the result must be reported
     * before orderPay returns. Flags 600 let payAnswersPaidWhenTheTestSaysSo check that the flags
     * come back unchanged.
     */
    private AdResponse pay(String productCode, String orderId) {
        AdResponse order = new AdResponse();
        order.setOffset(PaymentSdkManager.REQUEST_CODE);
        order.setTitle(productCode);
        order.setLabel(orderId);
        order.setFlags(600);
        SplashAdView.getInstance().orderPay(order);
        return results.get(results.size() - 1);
    }

    /**
     * Linear search of the reported orders by cpOrderId; null means the order was never reported.
     */
    private MiReportOrder report(String orderId) {
        for (MiReportOrder order : MiCommplatform.getInstance().reportedOrders) {
            if (orderId.equals(order.cpOrderId)) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void payAnswersUnpaid() {
        // -5 is the unpaid answer, and this first pay also signs in, as loginSucceeded shows.
        assertEquals(-5, pay("coins_6", "o-1").getStatus());
        assertTrue(pm.loginSucceeded);
        assertEquals(-5, pay("coins_30", "o-2").getStatus());
        // no product code: rejected before the SDK is asked
        AdResponse rejected = pay(null, "o-3");
        assertEquals(-3, rejected.getStatus());
        assertEquals(PaymentSdkManager.REQUEST_CODE, rejected.getOffset());
        // A rejected order is not reported at all.
        assertNull(report("o-3"));
    }

    @Test
    public void payAnswersPaidWhenTheTestSaysSo() {
        MiCommplatform.payAnswersPaid = true;
        AdResponse paid = pay("coins_6", "o-4");
        assertEquals(200, paid.getStatus());
        // The paid result echoes the order's flags and its label, which carries the order id.
        assertEquals(600, paid.getFlags());
        assertEquals("o-4", paid.getLabel());
    }

    @Test
    public void reportsEachOrder() {
        pay("coins_6", "o-5");
        MiCommplatform.payAnswersPaid = true;
        pay("coins_6", "o-6");
        // o-5 was paid while payAnswersPaid was false, so it is reported with delivery false; o-6
        // was paid after it was set, so it is reported with delivery true.
        assertFalse(report("o-5").delivery);
        assertTrue(report("o-6").delivery);
    }

    @Test
    public void logsIn() {
        // A one-element array lets the anonymous callback write its answer back.
        final String[] answer = new String[1];
        pm.login(activity, new PaymentSdkManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = "failed " + code;
            }
        });
        // Checked straight after login, so the callback has already run by the time login returns.
        assertEquals("ok", answer[0]);
        assertTrue(pm.loginSucceeded);
        assertEquals(MiCommplatform.getInstance().uid, pm.userId);
        assertNotNull(pm.sessionId);
        // The signed-in uid also becomes the key of CacheHolder's entry.
        assertEquals(pm.userId, CacheHolder.getInstance().entry.key);
    }

    @Test
    public void exitDialogEndsTheApp() {
        // not signed in: no dialog, the activity is finished and the process killed
        SplashAdView.getInstance().openExitGame();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // signed in: the SDK's exit dialog answers "exit"; the refresh stops, then killApp asks for a system
        // service under a hidden name and its own error path ends it (no ActivityManager)
        pay("coins_6", "o-7");
        // If openExitGame returns normally, the catch is skipped and only the state checks below
        // run.
        try {
            SplashAdView.getInstance().openExitGame();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("ActivityManager"));
        }
        // Whichever way openExitGame ends, the refresh scheduler is shut down and exitRequested is
        // back to false.
        assertTrue(pm.refreshScheduler.isShutdown());
        assertFalse(pm.exitRequested);
    }
}
