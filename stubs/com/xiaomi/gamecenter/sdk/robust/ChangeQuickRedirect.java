// Stand-in for the Robust hot-patch hook bundled in the Xiaomi game-center SDK, which is not served: nothing implements it, so nothing is patched.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
