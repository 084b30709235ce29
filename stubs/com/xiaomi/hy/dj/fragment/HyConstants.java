// Stand-in for the Xiaomi game-center payment SDK's fragment base (com.xiaomi.hy.dj), which is not served: its billing result codes.
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.MiErrorCode;

public class HyConstants {
    public static final int BILLING_CANCEL = MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL;
}
