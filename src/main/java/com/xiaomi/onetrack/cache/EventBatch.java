package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/** One batch of saved events read for upload: the events, their row ids, and whether it is the last batch. */
public class EventBatch {
    public final JSONArray events;
    public final int eventCount;
    public final ArrayList<Long> ids;
    public final boolean finished;

    public EventBatch(JSONArray events, int eventCount, ArrayList<Long> ids, boolean finished) {
        this.events = events;
        this.eventCount = eventCount;
        this.ids = ids;
        this.finished = finished;
    }
}
