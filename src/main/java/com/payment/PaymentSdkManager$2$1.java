package com.payment;

import framework.util.text.codec.decoder.StringDecoder2;

public class PaymentSdkManager$2$1 implements PaymentSdkManager.ResultCallback {
    public final PaymentSdkManager$2 this$1;

    public PaymentSdkManager$2$1(PaymentSdkManager$2 pPaymentSdkManager$2) {
        this$1 = pPaymentSdkManager$2;
    }

    @Override
    public void onSuccess(String str) {
        PaymentSdkManager$2 paymentSdkManager$2 = this$1;
        PaymentSdkManager.payFor(paymentSdkManager$2.this$0, paymentSdkManager$2.val$activity, paymentSdkManager$2.val$response, paymentSdkManager$2.val$info, false);
    }

    @Override
    public void onFailure(int i, String str) {
        this$1.val$response.setMessage(StringDecoder2.decode(new byte[]{}, 76));
        this$1.val$response.setStatus(1);
        PaymentSdkManager$2 paymentSdkManager$2 = this$1;
        paymentSdkManager$2.this$0.deliverResult(paymentSdkManager$2.val$response);
    }
}
