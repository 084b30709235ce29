/*
 * Immutable settings read when OneTrack starts and whenever an event header is built; a Builder
 * collects them, and build copies every field into a new Configuration, so later Builder changes
 * never reach one already built.
 */
package com.xiaomi.onetrack;

/** How the app starts OneTrack: its app id, channel, mode, region and whether events go to the file cache. */
public class Configuration {
    private final String appId;
    private final String pluginId;
    private final String adEventAppId;
    private final String channel;
    private final OneTrack.Mode mode;
    /**
     * Used only when SystemInfo does not supply the region; see EventPayload.buildHeader.
     */
    private final boolean international;
    /**
     * Read once in OneTrack.createInstance to switch the global EventCache on or off.
     */
    private final boolean cacheEvents;

    private Configuration(Builder builder) {
        appId = builder.appId;
        pluginId = builder.pluginId;
        // An unset ad-event app id falls back to the app id: with appId "a1" and no
        // setAdEventAppId call, ad events carry "a1".
        adEventAppId = builder.adEventAppId == null ? builder.appId : builder.adEventAppId;
        channel = builder.channel;
        mode = builder.mode;
        international = builder.international;
        cacheEvents = builder.cacheEvents;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public boolean isCacheEvents() {
        return cacheEvents;
    }

    public static class Builder {
        private String appId;
        private String pluginId;
        private String adEventAppId;
        private String channel;
        /**
         * Defaults to APP; setMode(null) is kept as null, and EventPayload then treats the null as
         * APP.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean international;
        private boolean cacheEvents;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            this.adEventAppId = adEventAppId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        /** Events go to the file cache (EventCache) instead of the upload queue, to be replayed to an EventCallback. */
        public Builder setCacheEvents(boolean cacheEvents) {
            this.cacheEvents = cacheEvents;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a separate Configuration from the Builder's
         * current values.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
