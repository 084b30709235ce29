// Stand-in for the ad SDK's config key (com.xiaomi.ad.mediation.sdk), which is not served: a named key.
package com.xiaomi.ad.mediation.sdk;

public class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
