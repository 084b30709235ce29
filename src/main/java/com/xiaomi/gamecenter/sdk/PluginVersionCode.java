/*
 * Supplies the plugin's version codes by parsing embedded strings into ints. Each getter first
 * calls PatchProxy.a with its own index. When the returned result's a flag is set, the getter
 * returns that result's b value unboxed and skips parsing.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public class PluginVersionCode {
    public static final String pluginPackageName = null;
    public static final String pluginVersionName = null;
    /**
     * Both getters pass this field to PatchProxy.a.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], int.class);
        // parseInt throws NumberFormatException if the decoded text is not a decimal int.
        return proxy.a ? ((Integer) proxy.b).intValue() : Integer.parseInt(StringDecoder2.decode(new byte[]{}, 75));
    }

    public static int getBaseVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], int.class);
        if (proxyResult.a) {
            return ((Integer) proxyResult.b).intValue();
        }
        // Uses the same fallback as getVersionCode, but with its own embedded string.
        return Integer.parseInt(StringDecoder.decode(new byte[]{}, 57));
    }
}
