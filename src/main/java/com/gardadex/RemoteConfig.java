/*
 * Reads configuration values through a native method and logs each lookup. It also keeps one
 * listener that can be told when configuration changes. queryConfig is the only place that calls
 * the native lookup, and both loadDefaultConfig and lookupValue go through it. lookupValue parses
 * the whole result as a JSON object and picks one key from it. setListener and notifyConfigChanged
 * share the static listener field.
 */
package com.gardadex;

import android.text.TextUtils;

import com.eltevel.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.assets.crypto.Logger2;
import framework.core.base.app.context.AppContext;
import framework.util.text.codec.decoder.StringDecoder;
import framework.util.text.codec.decoder.StringDecoder2;

public final class RemoteConfig {

    public interface ChangeListener {

        void onChanged();

    }

    /**
     * Only one listener is kept. Each setListener call replaces the previous one, and passing null
     * clears it.
     */
    private static ChangeListener listener;

    private RemoteConfig() {

    }

    public static void initialize() {
        NativeBridge.start();
    }

    public static String loadDefaultConfig() {
        return queryConfig(StringDecoder.decode(new byte[]{}, 254));
    }

    /**
     * 通知已设置的监听器
     */
    public static void notifyConfigChanged() {
        // The static field is read once into a local, so the null check and the call always use
        // the same listener even if setListener runs in between.
        ChangeListener current = listener;
        if (current != null) {
            current.onChanged();
        }
    }

    /**
     * 查询配置项，未联网或无结果时返回空串
     */
    public static String queryConfig(String key) {
        String message = StringDecoder2.decode(new byte[]{}, 129) + key;
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 51), message);
        String value = "";
        // When the device is offline, the native method is never called and the empty string is
        // returned unchanged.
        if (AppContext.getInstance().isOnline()) {
            value = rFrHmRrDOv(key);
            String result = StringDecoder.decode(new byte[]{}, 162) + key
                    + StringDecoder2.decode(new byte[]{}, 152) + value;
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 213), result);
            // This check runs after the log line, so a null from native code is logged as the text
            // "null", but callers still get "".
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Implemented in native code. queryConfig is its only caller here, and it turns a null return
     * into "".
     */
    public static native String rFrHmRrDOv(String key);

    /**
     * key 查询 特定key的value值
     */
    public static String lookupValue(String key) {
        String value = "";
        // The whole configuration is fetched as one JSON string through queryConfig, rather than
        // asking the native side for the given key directly.
        String jsonStr = queryConfig(StringDecoder2.decode(new byte[]{}, 1));
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has(key)) {
                    // String.valueOf turns any JSON value into text, so a stored number 3 comes
                    // back as "3" and a nested object comes back as its JSON text.
                    value = String.valueOf(jsonObj.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String message = StringDecoder2.decode(new byte[]{}, 227) + key
                + StringDecoder.decode(new byte[]{}, 105) + value;
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 10), message);
        return value;
    }

    public static void setListener(ChangeListener changeListener) {
        listener = changeListener;
    }

}
