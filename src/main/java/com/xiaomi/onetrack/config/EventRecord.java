package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class EventRecord {
    public String key;
    public long createTime;
    public long expireTime;
    public String value;
    public JSONObject extras;

    @Override
    public String toString() {
        return StringDecoder.timer(new byte[]{}, 76) + this.key + "'"
                + StringDecoder.timer(new byte[]{}, 237) + this.createTime
                + StringDecoder2.downloader(new byte[]{}, 63) + this.expireTime
                + StringDecoder2.downloader(new byte[]{}, 45) + this.value + "'"
                + StringDecoder.timer(new byte[]{}, 75) + this.extras + "'"
                + '}';
    }
}
