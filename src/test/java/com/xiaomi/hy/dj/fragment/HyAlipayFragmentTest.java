/*
 * Starts a pay on a new HyAlipayFragment, waits for its pay thread to log, and checks that the pay
 * ends in an error log with resultCode still null. A query on the same fragment then sets the code
 * and reports it.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The Alipay fragment loads the Alipay client by a hidden class name on its pay thread; the load fails and
 * its catch logs the error without a result; a query for the (hidden) pay type reports and answers code 169.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HyAlipayFragmentTest {

    @Test
    public void payEndsInItsErrorPathAndQueryAnswers() throws Exception {
        HyAlipayFragment fragment = new HyAlipayFragment();
        // Counted first, so the wait below looks only for new log lines.
        int before = ShadowLog.getLogs().size();
        fragment.onPay("", "order-info", "sign");
        long end = System.currentTimeMillis() + 5000;
        // onPay returns before its thread finishes, so the loop polls every 20 ms, for up to 5 s,
        // until two new log lines appear.
        while (ShadowLog.getLogs().size() < before + 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowLog.LogItem last = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, last.type);
        assertNull(fragment.resultCode);

        fragment.onQuery("");
        // onQuery answers on the calling thread, so the code is already set when it returns.
        assertEquals(Integer.valueOf(169), fragment.resultCode);
        assertTrue(ReporterUtils.getInstance().reported.contains(169));
    }
}
