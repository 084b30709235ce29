/*
 * Handles the login that PaymentSdkManager2 starts on code -102: success starts the same payment
 * again, failure delivers the response with status 1.
 */
package com.payment;

import framework.util.text.codec.decoder.StringDecoder2;

public class PaymentSdkManager2Retry implements PaymentSdkManager.ResultCallback {
    public final PaymentSdkManager2 payListener;

    public PaymentSdkManager2Retry(PaymentSdkManager2 payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onSuccess(String data) {
        // Passing false as retry means a second -102 delivers nothing instead of logging in again.
        payListener.this$0.launchPayment(payListener.val$activity, payListener.val$response, payListener.val$info, false);
    }

    @Override
    public void onFailure(int code, String msg) {
        payListener.val$response.setMessage(StringDecoder2.decode(new byte[]{}, 76));
        payListener.val$response.setStatus(1);
        payListener.this$0.deliverResult(payListener.val$response);
    }
}
