/*
 * Holds shared constants: two ConfigKey instances and three names built from decoded strings, plus
 * a timeout and a retry count taken from SdkDefaults.
 */
package com.xiaomi.ad.mediation.sdk;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public class AdConstants {
    public static final String DEFAULT_NAME = null;

    public static final ConfigKey PRIMARY_KEY = new ConfigKey(StringDecoder.timer(new byte[]{}, 32));

    public static final ConfigKey SECONDARY_KEY = new ConfigKey(StringDecoder.timer(new byte[]{}, 175));

    /**
     * Computed when the class is initialized, as thirty times SdkDefaults.BASE_INTERVAL.
     */
    public static final int TIMEOUT_MS = SdkDefaults.BASE_INTERVAL * 30;

    public static final int RETRY_COUNT = SdkDefaults.DEFAULT_COUNT;

    public static final String CONFIG_NAME = StringDecoder2.downloader(new byte[]{}, 86);

    public static final String CACHE_NAME = StringDecoder.timer(new byte[]{}, 172);

    public static final String LOG_NAME = StringDecoder2.downloader(new byte[]{}, 84);

}
