package app.analytics;

import app.storage.util.MmkvStore;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The trigger store: hands events, monitored ids and the listener on to {@link StatsManager},
 * and reads back the flags, times and counts that it keeps.
 */
public class PrefsStore {
    private static PrefsStore instance;

    public interface EventCallback {
        void onEvent(String event, HashMap<String, String> args);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public void sendEvent(String eventId, HashMap<String, String> params) {
        StatsManager.getInstance().handleEvent(eventId, params);
        StatsManager.getInstance().recordEvent(eventId, params);
    }

    public void sendEvents(ArrayList<String> eventIds) {
        StatsManager.getInstance().setAllowedEvents(eventIds);
    }

    public void registerListener(EventCallback callback) {
        StatsManager.getInstance().setListener(callback);
    }

    // Whether the monitored event has fired (set by StatsManager.recordEvent)
    public boolean readBoolean(String triggerId) {
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 115) + triggerId, false);
    }

    // Latest time the monitored event fired (set by StatsManager.recordEvent)
    public long readLong(String triggerId) {
        return MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 111) + triggerId, 0);
    }

    // Display count (kept by StatsManager.incrementCounter)
    public int readCount(String triggerId) {
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 104) + triggerId, 0);
    }

    // Display count without the excluded displays (kept by StatsManager.countEvent)
    public int readInt(String triggerId) {
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 62) + triggerId, 0);
    }
}
