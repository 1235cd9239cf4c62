// Stand-in for the Umeng analytics SDK's MobclickAgent (outside service, not rebuilt):
// keeps the events it is told, in order, and logs them, instead of sending them to Umeng's servers.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** One event as it was told: its id and its parameters. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }

        @Override
        public String toString() {
            return id + " " + params;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        EVENTS.add(new Event(eventId, map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map)));
        Log.d(TAG, "event " + eventId + " " + map);
    }
}
