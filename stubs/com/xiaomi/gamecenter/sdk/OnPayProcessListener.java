// Stand-in for the Xiaomi game-center login/payment SDK (com.xiaomi.gamecenter.sdk), which is not served: the pay result listener.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
