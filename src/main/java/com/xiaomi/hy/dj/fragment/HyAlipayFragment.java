/*
 * Starts a payment on a background thread: it loads a class by name through reflection, builds it
 * with the hosting Activity, and calls one of its methods with the order string and true. The
 * returned string becomes a PayResult, and its status decides what happens next on the UI thread.
 * One status updates the inherited dialog and starts queryResult, another reports
 * HyConstants.BILLING_CANCEL, and any other reports BILLING_FAIL through callbackErrorcode.
 * onQuery acts only for one payType value, reporting code 169 both to ReporterUtils and to the
 * callback.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import stringguard.core.runtime.codec.impl.PlaceholderStub;
import stringguard.core.runtime.codec.impl.StringDecoder;

public class HyAlipayFragment extends BaseFragment {

    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPay(final String payType, final String orderInfo,
                         final String sign) {
        Logger.e(Logger.DEF_TAG,
                StringDecoder.decode(new byte[]{}, 208) + orderInfo + PlaceholderStub.decode(new byte[]{}, 94) + sign);
        // The reflected method hands its result back as a return value, so the whole call waits
        // here on a worker thread instead of on the thread that called onPay.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    Class<?> clazzAliPayMain = Class
                            .forName(PlaceholderStub.decode(new byte[]{}, 239));
                    // getConstructor and getMethod find only public members with exactly these
                    // parameter types; if either is absent, the exception lands in the catch
                    // below.
                    Constructor construct = clazzAliPayMain
                            .getConstructor(Activity.class);
                    Object objPayMain = construct.newInstance(getActivity());
                    Method getInfo = clazzAliPayMain.getMethod(PlaceholderStub.decode(new byte[]{}, 225), String.class, boolean.class);
                    String result = (String) getInfo.invoke(objPayMain,
                            orderInfo, true);
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResultStatus();
                    Logger.d(Logger.DEF_TAG,
                            StringDecoder.decode(new byte[]{}, 88) + payResult.toString());
                    // If getResultStatus returns null, equals throws and the catch below handles
                    // it, so no callback is made.
                    if (resultInfo.equals(PlaceholderStub.decode(new byte[]{}, 199))) {
                        // The dialog update and the callbacks are posted to the UI thread because
                        // this code is still running on the worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(Logger.DEF_TAG,
                                        PlaceholderStub.decode(new byte[]{}, 214));
                                dialog.setMessage(PlaceholderStub.decode(new byte[]{}, 3));
                                queryResult(payType, 4 * 1000, 1 * 1000);
                            }
                        });
                    } else if (resultInfo.equals(StringDecoder.decode(new byte[]{}, 29))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(HyConstants.BILLING_CANCEL);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(BILLING_FAIL);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only logged; no callbackErrorcode is sent on this path, so the
                    // caller gets no result for this attempt.
                    e.printStackTrace();
                    Logger.e(PlaceholderStub.decode(new byte[]{}, 138), PlaceholderStub.decode(new byte[]{}, 35));
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onQuery(String payType) {
        Logger.d(Logger.DEF_TAG,
                StringDecoder.decode(new byte[]{}, 229) + payType);
        // Any other payType gets only the log line above.
        if (payType.equals(StringDecoder.decode(new byte[]{}, 26))) {
            Logger.d(Logger.DEF_TAG,
                    StringDecoder.decode(new byte[]{}, 125));
            ReporterUtils.getInstance().report(
                    169);
            callbackErrorcode(169);
        }
    }
}
