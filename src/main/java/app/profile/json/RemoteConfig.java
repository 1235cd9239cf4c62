package app.profile.json;

import analytics.device.network.ConfigStore;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The remote config's event lists for the app's own report ({@link AnalyticsManager#recordEvent}), read from
 * the session data that the remote config leaves in {@link ConfigStore}: the events that {@link #isBlocked}
 * names ({@value #KEY_BLOCKED}), and lists of events ({@value #KEY_LISTS}, an array of arrays) that are
 * counted by name instead of being sent one by one.
 */
public class RemoteConfig {
    public static final String KEY_BLOCKED = "blocked_events";
    public static final String KEY_LISTS = "event_lists";

    private static RemoteConfig instance;

    private final List<String> blocked = new ArrayList<>();
    private final List<List<String>> lists = new ArrayList<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void refresh() {
        ConfigStore store = ConfigStore.getInstance();
        store.loadSessionData();
        blocked.clear();
        lists.clear();
        blocked.addAll(names(store.sessionData.get(KEY_BLOCKED)));
        Object all = store.sessionData.get(KEY_LISTS);
        if (all instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) all).length(); i++) {
                lists.add(names(((JSONArray) all).opt(i)));
            }
        }
    }

    public synchronized boolean isBlocked(String eventKey) {
        return blocked.contains(eventKey);
    }

    // The index of the list that names the event, or -1
    public synchronized int findListIndex(String eventKey) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).contains(eventKey)) {
                return i;
            }
        }
        return -1;
    }

    // Counts the event under its name, in place of sending it
    public void reportEvent(int listIndex, String eventKey, Map<String, Object> eventData) {
        ConfigStore.getInstance().incrementCounter(eventKey, 1);
    }

    private static List<String> names(Object value) {
        List<String> names = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                names.add(((JSONArray) value).optString(i));
            }
        }
        return names;
    }
}
