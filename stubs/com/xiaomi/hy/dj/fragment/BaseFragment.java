// Stand-in for the Xiaomi game-center payment SDK's fragment base (com.xiaomi.hy.dj), which is not served: a fragment with a progress
// dialog; queryResult runs onQuery after the delay; callbackErrorcode keeps the result code in resultCode and closes the dialog.
package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiErrorCode;

public abstract class BaseFragment extends Fragment {
    public static final int BILLING_FAIL = MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE;
    public ProgressDialog dialog;
    public Integer resultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    public abstract void onPay(String payType, String orderInfo, String sign);

    public abstract void onQuery(String payType);

    public void queryResult(final String payType, long delayMillis, long intervalMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onQuery(payType);
            }
        }, delayMillis);
    }

    public void callbackErrorcode(int code) {
        resultCode = code;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
