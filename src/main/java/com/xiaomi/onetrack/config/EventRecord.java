/*
 * Plain mutable holder for one configuration row, filled by RecordQuery from a database cursor.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class EventRecord {
    public String name;
    public long sampleRate;
    public long expireTime;
    public String value;
    public JSONObject config;

    @Override
    public String toString() {
        // Fields are joined with fixed label strings and quotes; a null name, value or config
        // prints as the text null rather than failing.
        return StringDecoder.timer(new byte[]{}, 76) + this.name + "'"
                + StringDecoder.timer(new byte[]{}, 237) + this.sampleRate
                + StringDecoder2.downloader(new byte[]{}, 63) + this.expireTime
                + StringDecoder2.downloader(new byte[]{}, 45) + this.value + "'"
                + StringDecoder.timer(new byte[]{}, 75) + this.config + "'"
                + '}';
    }
}
