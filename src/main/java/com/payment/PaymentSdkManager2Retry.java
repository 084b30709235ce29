package com.payment;

import framework.util.text.codec.decoder.StringDecoder2;

public class PaymentSdkManager2Retry implements PaymentSdkManager.ResultCallback {
    public final PaymentSdkManager2 this$1;

    public PaymentSdkManager2Retry(PaymentSdkManager2 pPaymentSdkManager2) {
        this$1 = pPaymentSdkManager2;
    }

    @Override
    public void onSuccess(String str) {
        PaymentSdkManager2 paymentSdkManager$2 = this$1;
        paymentSdkManager$2.this$0.launchPayment(paymentSdkManager$2.val$activity, paymentSdkManager$2.val$response, paymentSdkManager$2.val$info, false);
    }

    @Override
    public void onFailure(int i, String str) {
        this$1.val$response.setMessage(StringDecoder2.decode(new byte[]{}, 76));
        this$1.val$response.setStatus(1);
        PaymentSdkManager2 paymentSdkManager$2 = this$1;
        paymentSdkManager$2.this$0.deliverResult(paymentSdkManager$2.val$response);
    }
}
