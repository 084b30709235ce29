// Stand-in for the Xiaomi game-center login/payment SDK (com.xiaomi.gamecenter.sdk), which is not served: the login result listener.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
