// Stand-in for the Xiaomi game-center login/payment SDK (com.xiaomi.gamecenter.sdk), which is not served: the exit listener (SDK's spelling).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
