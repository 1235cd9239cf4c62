/*
 * Holds one event trigger's settings as public int and String fields. parseFromJson fills them
 * from a JSONObject through JsonUtils lookups, which fall back to 0 or an empty string when a key
 * is absent. Callers fill an instance with parseFromJson and read it back through the getters or
 * the fields directly. The OPTION constants name small integer codes, and several of them share a
 * value.
 */
package app.analytics;

import app.storage.util.JsonUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Event trigger configuration parsed from JSON.
 */
public class EventConfig {
    /**
     * Values repeat across names: OPTION_1_1 through OPTION_1_4 are all 1, and each other group
     * likewise shares its digit, so any two names in one group compare equal.
     */
    public static final int OPTION_1_1 = 1;
    public static final int OPTION_3_1 = 3;
    public static final int OPTION_6_1 = 6;
    public static final int OPTION_4_1 = 4;
    public static final int OPTION_2_1 = 2;
    public static final int OPTION_2_2 = 2;
    public static final int OPTION_5_1 = 5;
    public static final int OPTION_5_2 = 5;
    public static final int OPTION_1_2 = 1;
    public static final int OPTION_1_3 = 1;
    public static final int OPTION_4_2 = 4;
    public static final int OPTION_6_2 = 6;
    public static final int OPTION_3_2 = 3;
    public static final int OPTION_3_3 = 3;
    public static final int OPTION_4_3 = 4;
    public static final int OPTION_2_3 = 2;
    public static final int OPTION_1_4 = 1;

    /**
     * These fields are public and mutable, and parseFromJson overwrites every one of them on each
     * call, so a reused instance keeps nothing from an earlier parse.
     */
    public int type;
    public int delay;
    public int maxShows;
    public int limit;
    public int interval;
    public String tag;
    public int count;
    public int weight;
    public int priority;
    public int adType;
    public String name;
    public int ignoreCount;
    public String url;
    public String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public String getUrl() {
        return url;
    }

    public int getInterval() {
        return interval;
    }

    public int getDelay() {
        return delay;
    }

    public int getIgnoreCount() {
        return ignoreCount;
    }

    public int getLimit() {
        return limit;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }

    public int getAdType() {
        return adType;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    // Returns true when the parsed config has a name
    public boolean parseFromJson(JSONObject json) {
        // Each key is looked up on its own, and a missing key yields the default given here, so
        // JSON holding only a name still parses into a config with every number at 0 and the other
        // strings empty.
        name = JsonUtils.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 73), "");
        count = JsonUtils.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 239), 0);
        type = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 138), 0);
        priority = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 44), 0);
        delay = JsonUtils.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 163), 0);
        limit = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 200), 0);
        maxShows = JsonUtils.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 15), 0);
        weight = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 154), 0);
        url = JsonUtils.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 18), "");
        adType = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 24), 0);
        ignoreCount = JsonUtils.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 246), 0);
        interval = JsonUtils.getIntOrDefault(json, StringDecoder2.decode(new byte[]{}, 6), 0);
        title = JsonUtils.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 196), "");
        tag = JsonUtils.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 5), "");
        // Every field is assigned before this check, so a false result still leaves the instance
        // holding whatever was parsed; an empty or missing name is the only failure condition.
        return !TextUtils.isEmpty(name);
    }
}
