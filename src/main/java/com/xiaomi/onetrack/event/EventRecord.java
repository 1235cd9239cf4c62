/*
 * Builds an analytics event from a name, app id, channel and JSON text. The current time is used
 * as its priority, and the type is read from ConfigManager2 for this event and channel.
 */
package com.xiaomi.onetrack.event;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class EventRecord extends com.xiaomi.onetrack.event2.EventRecord {
    private static final String TAG = null;

    public EventRecord(String eventName, String appId, String channel, String eventValue) {
        try {
            setEventName(eventName);
            setChannel(channel);
            setAppId(appId);
            setPriority(System.currentTimeMillis());
            // eventValue must be JSON object text; if parsing fails, the exception is logged and
            // the type is never set, leaving the earlier fields filled.
            setPayload(new JSONObject(eventValue));
            setType(ConfigManager2.getInstance().getInt(eventName, channel, ByteStringDecoder.decode(new byte[]{}, 52), 1));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 38), new StringBuilder().append(ByteStringDecoder.decode(new byte[]{}, 60)).append(e.toString()).toString());
        }
    }
}
