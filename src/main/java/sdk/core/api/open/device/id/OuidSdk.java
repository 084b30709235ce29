/*
 * Exposes the vendor id through PayResultListener's shared instance once init has run. init
 * records whether the id source answers, then marks the SDK initialized. getOuid and isEnabled
 * throw a RuntimeException until that has happened.
 */
package sdk.core.api.open.device.id;

import android.content.Context;

import app.settings.provider.ContentBridge;
import sdk.core.impl.support.state.bridge.PayResultListener;

/**
 * 对外提供类
 */
public class OuidSdk {
    public static void init(Context context) {
        // The support check runs before initialized is set, so a check that throws leaves the SDK
        // uninitialized.
        ContentBridge.enabled = PayResultListener.Holder.INSTANCE.isSupported(context.getApplicationContext());
        ContentBridge.initialized = true;
    }

    public static String getOuid(Context context) {

        if(!ContentBridge.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        // This query runs even when enabled is false, because only initialization is checked.
        return PayResultListener.Holder.INSTANCE.queryId(context.getApplicationContext(), "OUID");
    }

    public static boolean isEnabled(){

        if(!ContentBridge.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
      return ContentBridge.enabled;
    }
}
