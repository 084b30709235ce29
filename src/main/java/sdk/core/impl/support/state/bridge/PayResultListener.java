/*
 * Reads vendor ids through one lazily created shared instance, which builds a fresh StringDecoder
 * from the given context on each call.
 */
package sdk.core.impl.support.state.bridge;

import android.content.Context;

import sdk.core.api.provider.query.StringDecoder;

/**
 * 厂商 id 查询: 经内容提供者取值
 */
public class PayResultListener {

    public static class Holder {
        /**
         * Holder is loaded on first access to INSTANCE, and class loading guarantees the instance
         * is created exactly once.
         */
        public static final PayResultListener INSTANCE = new PayResultListener();
    }

    // The vendor's provider is there when it answers the status query
    public boolean isSupported(Context context) {
        return new StringDecoder(context).query(4, null) != null;
    }

    public String queryId(Context context, String name) {
        // Uses code 0 with the id name, where isSupported uses code 4 with no name.
        return new StringDecoder(context).query(0, name);
    }
}
