/*
 * Replays events cached in today's log file through EventTracker.track, then deletes every log
 * file and releases the uploading flag that LogFileStore.upload set before queueing this task.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CacheReplayTask implements Runnable {
    public final EventTracker api;

    public CacheReplayTask(EventTracker api) {
        this.api = api;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> eventList = LogFileStore.readLogs();
            // readLogs returns null when today's file is missing and caps the list at the last 100
            // entries.
            if (eventList != null && eventList.size() > 0) {
                Iterator<JSONObject> iterator = eventList.iterator();
                while (iterator.hasNext()) {
                    JSONObject json = iterator.next();
                    String event = json.optString(ByteStringDecoder.decode(new byte[]{}, 55));
                    String payload = json.optString(ByteStringDecoder.decode(new byte[]{}, 241));
                    // optString yields an empty string for a missing key, so an entry without
                    // those keys is still tracked.
                    api.track(event, payload);
                }
            }
            // Runs even when the list was null or empty, so files from earlier days are removed
            // too; an exception thrown earlier skips the clear.
            LogFileStore.clearLogs(true);
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 69),
                    ByteStringDecoder.decode(new byte[]{}, 96) + e.toString());
        }
        // Kept outside the try so the flag is reset even after a failure; otherwise canUpload
        // would stay false for good.
        LogFileStore.setUploading(false);
    }
}
