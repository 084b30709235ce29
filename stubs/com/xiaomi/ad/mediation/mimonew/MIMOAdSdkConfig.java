// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: the SDK init settings.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public boolean debug;

    public static class Builder {
        public boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            MIMOAdSdkConfig config = new MIMOAdSdkConfig();
            config.debug = debug;
            return config;
        }
    }
}
