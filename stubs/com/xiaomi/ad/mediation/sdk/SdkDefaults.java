// Stand-in for the ad SDK's defaults (com.xiaomi.ad.mediation.sdk), which are not served: the base interval in ms and the default count
// that AdConstants builds its timeout and retry count from.
package com.xiaomi.ad.mediation.sdk;

public class SdkDefaults {
    public static final int BASE_INTERVAL = 1000;
    public static final int DEFAULT_COUNT = 3;
}
