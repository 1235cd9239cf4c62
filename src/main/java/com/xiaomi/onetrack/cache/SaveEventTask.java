/*
 * Runnable that inserts one EventRecord through EventDatabase.insertEvent, logs its channel and
 * payload, and then schedules an upload for the group given by the event's type. Any exception,
 * from the insert or the logging, is logged and stops the task before an upload is scheduled.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.event2.EventRecord;
import com.xiaomi.onetrack.util.Logger;

public class SaveEventTask implements Runnable {
    public final EventDatabase cache;
    public final EventRecord event;

    public SaveEventTask(EventDatabase cache, EventRecord event) {
        this.cache = cache;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventDatabase.insertEvent(cache, event);
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{},
                    109) + event.getChannel() + ByteStringDecoder.decode(new byte[]{}, 181)
                    + event.getPayload().toString());
            // The event type is passed straight through as the upload group, the same first
            // argument that ActionTask sets to 0 or 2.
            int group = event.getType();
            UploadManager.getInstance().scheduleUpload(group, false);
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 120), e);
        }
    }
}
