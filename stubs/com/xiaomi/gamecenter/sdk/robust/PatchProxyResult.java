// Stand-in for the Robust hot-patch hook bundled in the Xiaomi game-center SDK, which is not served: a patch result (a: patched, b: its value).
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean a;
    public Object b;
}
