// Stand-in for the Robust hot-patch hook bundled in the Xiaomi game-center SDK, which is not served: it never patches, so the caller's own code runs.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic, int methodId,
            Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
