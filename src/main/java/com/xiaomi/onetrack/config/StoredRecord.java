/*
 * Mutable holder for one config record read from the database: its key, optional extra JSON, a
 * version derived from that JSON, a timestamp and the string value.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class StoredRecord {
    public String key;
    public JSONObject extra;
    public long version;
    public long timestamp;
    public String value;

    public StoredRecord() {
    }

    @Override
    public String toString() {
        // Concatenates all five fields; extra prints as null when the row had none.
        return (((((StringDecoder2.decode(new byte[]{}, 243) + this.key) + "'") + StringDecoder2.decode(new byte[]{}, 81)) + this.version) + StringDecoder.decode(new byte[]{}, 200)) + this.timestamp + StringDecoder2.decode(new byte[]{}, 101) + this.value + "'" + StringDecoder2.decode(new byte[]{}, 58) + this.extra + "'}";
    }
}
