/*
 * Builds an event's common properties with EventRecord.buildEvent for the given app id and
 * channel, lays the caller's JSON payload over them, and queues the merged text in EventDatabase
 * as an event record. Any failure, such as a payload that isn't a JSON object, is logged and the
 * event is dropped.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.util.EventConfigs;
import com.xiaomi.onetrack.util.Logger;

import java.util.Iterator;

import org.json.JSONObject;

/** Builds an event from its payload and the common properties, and queues it to be saved. */
public class ReportEventTask implements Runnable {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String payload;

    public ReportEventTask(String eventName, String appId, String channel, String payload) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            JSONObject body = EventRecord.buildEvent(eventName, new Configuration(appId, channel), null, new EventConfigs(appId));
            JSONObject own = new JSONObject(payload);
            // Payload keys are put after the built ones, so a key present in both takes the
            // payload's value.
            for (Iterator<String> keys = own.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, own.get(key));
            }
            // The full name is needed because the unqualified EventRecord above resolves to this
            // package's class.
            EventDatabase.getInstance().enqueue(new com.xiaomi.onetrack.event.EventRecord(eventName, appId, channel, body.toString()));
        } catch (Exception e) {
            Logger.warn("ReportEventTask", "event not queued: " + e);
        }
    }
}
