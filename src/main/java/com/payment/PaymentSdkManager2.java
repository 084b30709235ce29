/*
 * Receives the end of a pay process and turns its result code into a status and message on the
 * order's AdResponse, which goes back through the manager's deliverResult. It keeps the manager,
 * response, retry flag, activity and MiBuyInfo it was built with, so a retry can log in and start
 * the same payment again.
 */
package com.payment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.config.AdResponse;
import app.assets.crypto.Logger2;
import framework.util.text.codec.decoder.StringDecoder;
import framework.util.text.codec.decoder.StringDecoder2;

public class PaymentSdkManager2 implements OnPayProcessListener {
    public final AdResponse val$response;
    public final boolean val$retry;
    public final Activity val$activity;
    public final MiBuyInfo val$info;
    public final PaymentSdkManager this$0;

    public PaymentSdkManager2(PaymentSdkManager pPaymentSdkManager, AdResponse pAdResponse, boolean pFlag, Activity pActivity, MiBuyInfo pMiBuyInfo) {
        this$0 = pPaymentSdkManager;
        val$response = pAdResponse;
        val$retry = pFlag;
        val$activity = pActivity;
        val$info = pMiBuyInfo;
    }

    @Override
    public void finishPayProcess(int i) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 170) + i);
        // Codes -18004 and -12 both fall through to the end and give status 2.
        if (i != -18004) {
            // With -102 and retry set, a login runs and PaymentSdkManager2Retry decides what
            // follows; without retry nothing is delivered at all.
            if (i == -102) {
                if (val$retry) {
                    this$0.login(val$activity, new PaymentSdkManager2Retry(this));
                    return;
                }
                return;
            } else if (i != -12) {
                // Any other nonzero code gives status 1, while 0 gives status 0 and also reports
                // the order under its label.
                if (i != 0) {
                    val$response.setMessage(StringDecoder.decode(new byte[]{}, 160));
                    val$response.setStatus(1);
                    this$0.deliverResult(val$response);
                    return;
                }
                val$response.setMessage(StringDecoder2.decode(new byte[]{}, 34));
                val$response.setStatus(0);
                this$0.deliverResult(val$response);
                this$0.reportOrder(val$response.getLabel(), StringDecoder2.decode(new byte[]{}, 253), true);
                return;
            }
        }
        val$response.setMessage(StringDecoder2.decode(new byte[]{}, 167));
        val$response.setStatus(2);
        this$0.deliverResult(val$response);
    }
}
