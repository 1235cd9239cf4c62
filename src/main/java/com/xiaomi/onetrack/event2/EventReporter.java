/*
 * Hands each report request to ConfigRegistry as a ReportEventTask, so the caller returns without
 * performing the report itself.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.util.ConfigRegistry;

public class EventReporter {
    private static final String TAG = null;

    public static void reportEvent(String eventName, String appId, String channel, String payload) {
            ConfigRegistry.post(new ReportEventTask(eventName, appId, channel, payload));
    }


}
