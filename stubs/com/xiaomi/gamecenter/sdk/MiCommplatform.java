// Stand-in for the Xiaomi game-center login/payment SDK (com.xiaomi.gamecenter.sdk), which is not served. It has no UI:
// login answers at once with an account (a uid made once per process, a new session per login); pay answers
// MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL unless a test's own call sets payAnswersPaid (then MI_XIAOMI_PAYMENT_SUCCESS) or queues
// codes in nextPayAnswers (each answers one pay, e.g. -102 session expired);
// exit answers MI_XIAOMI_EXIT (exit confirmed); what each pay asked for is kept in buyInfos, reported orders in reportedOrders.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    // Only a test sets these; no main code may.
    public static boolean payAnswersPaid = false;
    public static final ArrayDeque<Integer> nextPayAnswers = new ArrayDeque<>();
    private static MiCommplatform instance;

    public final String uid = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
    public final List<MiBuyInfo> buyInfos = new ArrayList<>();
    public final List<MiReportOrder> reportedOrders = new ArrayList<>();
    public boolean userAgreed;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS, new MiAccountInfo(uid, UUID.randomUUID().toString(), uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        buyInfos.add(buyInfo);
        Integer next = nextPayAnswers.poll();
        listener.finishPayProcess(next != null ? next : payAnswersPaid ? MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS : MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL);
    }

    public void miReportOrder(MiReportOrder order) {
        synchronized (reportedOrders) {
            reportedOrders.add(order);
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(MiErrorCode.MI_XIAOMI_EXIT);
    }
}
