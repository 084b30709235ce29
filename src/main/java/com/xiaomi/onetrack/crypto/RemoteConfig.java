/*
 * Holds the remote configuration behind one shared instance and exposes two token values read from
 * it. getTokens asks getConfig, which looks first at the in-memory cachedConfig, then at the
 * encrypted copy in preferences, and only then calls fetchConfig over the network. fetchConfig
 * sends a freshly generated symmetric key, encrypted with RsaCipher, and uses that same key to
 * decrypt the configuration text in the reply. A successful reply replaces cachedConfig and is
 * written back, encrypted, to preferences together with a timestamp, while failures are logged or
 * printed and leave the previous cache in place.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.xiaomi.onetrack.net.HttpUtil;

import stringprotect.runtime.core.decode.impl.StringDecoder;
import stringprotect.runtime.core.decode.impl.StringDecoder2;

/**
 * 作用：远程配置信息.
 */
public class RemoteConfig {

    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String DEVICE_ID_KEY = StringDecoder.timer(new byte[]{}, 32);
    private static final String APP_KEY_NAME = StringDecoder.timer(new byte[]{}, 37);
    private static final String TOKEN_KEY = StringDecoder.timer(new byte[]{}, 218);
    private static final String CONFIG_KEY = StringDecoder2.downloader(new byte[]{}, 196);
    /**
     * In-memory copy shared by getConfig and fetchConfig; it stays null until a stored or fetched
     * config is found.
     */
    private JSONObject cachedConfig = null;
    /**
     * Every getTokens call overwrites and returns this same two-slot array instance.
     */
    private String[] tokens = new String[2];
    private Context appContext = AppContext.getContext();

    public static RemoteConfig getInstance() {

        return SingletonHolder.getInstance();
    }

    private void logTokens() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1])) {
                // Logs one of two fixed messages depending on whether both tokens are present; the
                // token values themselves are never passed to the logger.
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 183), StringDecoder2.downloader(new byte[]{}, 27));
            } else {
                Logger2.debug(StringDecoder.timer(new byte[]{}, 99), StringDecoder.timer(new byte[]{}, 59));
            }
        }
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees INSTANCE is created exactly once.
     */
    public static final class SingletonHolder {
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        private SingletonHolder() {
        }

        public static RemoteConfig getInstance() {
            return INSTANCE;
        }
    }

    private JSONObject getConfig() {
        // Lookup order is memory, then preferences, then network; a config loaded from preferences
        // is kept in memory, so later calls skip decryption.
        JSONObject config = cachedConfig;
        if (config == null) {
            config = loadCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }

        return config == null ? fetchConfig() : config;
    }

    private JSONObject loadCachedConfig() {
        try {
            String configStr = PrefsUtil.getRemoteConfig();
            // Nothing stored yet returns null, which sends getConfig on to fetchConfig.
            if (TextUtils.isEmpty(configStr)) {
                return null;
            }

            String decryptContent = KeyStoreCipher.decrypt(appContext, configStr);
            return new JSONObject(decryptContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        // optString returns an empty string for a missing key, and a null config fills both slots
        // with empty strings.
        tokens[0] =
                config != null ? config.optString(StringDecoder.timer(new byte[]{}, 42)) : "";
        tokens[1] =
                config != null ? config.optString(StringDecoder.timer(new byte[]{}, 6)) : "";
        logTokens();
        return tokens;
    }

    public JSONObject fetchConfig() {
        try {
            // When restricted, the shared EMPTY_CONFIG is returned without any request, and
            // cachedConfig is left untouched.
            if (CommonUtil.isRestricted(StringDecoder.timer(new byte[]{}, 2))) {
                return EMPTY_CONFIG;
            }
            // A new key is generated on each call, and the reply's configuration text is decrypted
            // with this same key.
            byte[] aesKey = SymmetricCipher.generateKey();
            String aesKeyBase64 = DeviceInfo.encode(RsaCipher.encryptWithPublicKey(aesKey));

            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.timer(new byte[]{}, 2), aesKeyBase64);

            String responseStr = HttpUtil.submitSigned(ConfigStore.getInstance().getConfigUrl(), params,
                    true);

            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject jsonObject = new JSONObject(responseStr);
                int code = jsonObject.optInt(StringDecoder2.downloader(new byte[]{}, 241));
                JSONObject data = jsonObject.optJSONObject(StringDecoder.timer(new byte[]{}, 26));
                // The reply is used only when its code is 0 and it carries a data object;
                // otherwise the previous cache is returned.
                if (code == 0 && data != null) {
                    String configText = data.optString(StringDecoder2.downloader(new byte[]{}, 92));
                    String token = data.optString(StringDecoder2.downloader(new byte[]{}, 191));

                    // Both the configuration text and the token must be non-empty, or nothing is
                    // stored.
                    if (!TextUtils.isEmpty(configText) && !TextUtils.isEmpty(token)) {
                        String decryptConfigStr = DeviceInfo.encode(SymmetricCipher.decrypt(DeviceInfo.decode(configText), aesKey));

                        JSONObject config = new JSONObject();
                        config.put(StringDecoder.timer(new byte[]{}, 69), decryptConfigStr);
                        config.put(StringDecoder.timer(new byte[]{}, 202), token);

                        // The memory cache is set before persisting, so if the encrypted write
                        // throws, the fetched config is still used in memory.
                        cachedConfig = config;

                        PrefsUtil.setRemoteConfig(KeyStoreCipher.encrypt(appContext, config.toString()));
                        PrefsUtil.setRemoteConfigTime(System.currentTimeMillis());

                    }
                }
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 97), StringDecoder2.downloader(new byte[]{}, 124) + e.toString());
        }
        // May be null when nothing was ever loaded, or an older config when this fetch failed.
        return cachedConfig;
    }

    private RemoteConfig() {
    }
}
