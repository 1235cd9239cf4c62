/*
 * Keeps one shared instance that gates analytics events by an allow list and keeps per-event state
 * in MmkvStore. Callers set the allow list and the listener through setters that ignore null
 * input, so earlier values remain. handleEvent reacts to one decoded event name and updates two
 * counters before it may notify. recordEvent stores a flag and a timestamp for allowed events,
 * then notifies. The listener is called only for events in the allow list.
 */
package app.analytics;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StatsManager {
    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    public static StatsManager instance;

    public static final String TAG = null;

    /**
     * Stays null until setAllowedEvents gets a non-empty list; while it is null, no event reaches
     * the listener.
     */
    public ArrayList<String> allowedEvents;

    public PrefsStore.EventCallback listener;


    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }


    /**
     * A null or empty list leaves the current allow list unchanged. A non-empty list is held by
     * reference, not copied.
     */
    public void setAllowedEvents(ArrayList<String> eventList) {
        String message = StringDecoder.decode(new byte[]{}, 60) + eventList;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 193), message);

        if (eventList != null && eventList.size() > 0) {
            this.allowedEvents = eventList;
        }
    }


    // Counts the event only when its value is set and differs from the excluded value
    public final void countEvent(HashMap<String, String> args) {
        String message = StringDecoder.decode(new byte[]{}, 41) + args;
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 108), message);

        // Both values are looked up under decoded keys. args must be non-null, which handleEvent
        // checks before calling.
        String event = args.get(StringDecoder.decode(new byte[]{}, 38));
        String actionValue = args.get(TextDecoder.decode(new byte[]{}, 229));

        if (actionValue != null && !TextUtils.isEmpty(actionValue)
                && !TextDecoder.decode(new byte[]{}, 84).equals(actionValue)) {
            // Reads the stored count, defaulting to 0, and writes the count plus one. Each key is
            // a decoded prefix joined with the event value, so a missing event becomes the text
            // null in the key.
            int currentCount = MmkvStore.getInt(TextDecoder.decode(new byte[]{}, 31) + event, 0);
            currentCount = currentCount + 1;
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 62) + event, currentCount);
        }
    }


    /**
     * Adds one to a stored per-event count with no condition, so for example 4 becomes 5. Keys are
     * built as a decoded prefix plus the event value.
     */
    public final void incrementCounter(HashMap<String, String> args) {
        String message = StringDecoder.decode(new byte[]{}, 21) + args;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 93), message);

        String event = args.get(StringDecoder.decode(new byte[]{}, 58));
        int currentCount = MmkvStore.getInt(TextDecoder.decode(new byte[]{}, 218) + event, 0);
        currentCount = currentCount + 1;
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 104) + event, currentCount);
    }


    public void handleEvent(String event, HashMap<String, String> args) {
        String message = StringDecoder.decode(new byte[]{}, 232) + event
                + StringDecoder.decode(new byte[]{}, 23) + args;
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 13), message);

        // Only one decoded event name is processed. Any other event, or null args, is ignored
        // without counting.
        if (StringDecoder.decode(new byte[]{}, 150).equals(event)) {
            if (args != null) {
                // Both counters are written before the listener runs, so the stored counts already
                // include this event when it is notified.
                incrementCounter(args);
                countEvent(args);

                // The matching event must also be in the allow list for the listener to be told
                // about it.
                if (allowedEvents != null && allowedEvents.contains(event) && listener != null) {
                    listener.onEvent(event, args);
                }

            }
        }
    }

    public void setListener(PrefsStore.EventCallback listener) {
        String message = TextDecoder.decode(new byte[]{}, 156) + listener;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 223), message);

        // Null is ignored, so a listener, once set, cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }

    }

    public void recordEvent(String event, HashMap<String, String> args) {
        String message = TextDecoder.decode(new byte[]{}, 36) + event;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 225), message);

        // TextUtils.isEmpty also covers null, so null or empty events are dropped after the first
        // log line.
        if (!TextUtils.isEmpty(event)) {
            if (allowedEvents != null && allowedEvents.contains(event)) {
                long timeNow = System.currentTimeMillis();

                // Marks the event as seen and stores the current time in milliseconds under two
                // separate decoded-prefix keys, before the listener is called.
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 115) + event, true);
                MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 111) + event, timeNow);

                if (listener != null) {
                    listener.onEvent(event, args);
                }

            } else {
                // Events outside the allow list, including every event while the list is unset,
                // are only logged.
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 67));
            }
        }
    }
}
