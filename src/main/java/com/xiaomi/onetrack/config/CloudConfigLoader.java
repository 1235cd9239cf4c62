/*
 * Fetches per-event cloud configuration from a server and caches it through ConfigManager2 with an
 * expiry between one and two days away. fetchConfigIfExpired checks network state and the cached
 * record's timestamp, then requestConfig posts a form of device and app parameters plus a JSON
 * array of event/version pairs and passes the reply to handleResponse. handleResponse takes an
 * array from the data object when the code field is 0, and processConfigArray routes each entry by
 * status to cacheSingleConfig or to cacheConfigEntry, which merges region lists with the cached
 * record via mergeCachedConfig and mergeArrays. Requested events the reply does not name, or all
 * of them when the array is empty, get a default record with rate 100. requestConfig returns at
 * once while the static requesting flag is set.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.ConfigRegistry;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigLoader {

    /**
     * 172,800,000 ms, computed in int arithmetic and still within int range; a stored timestamp
     * further than this into the future makes isConfigExpired treat the record as expired.
     */
    private static final long TWO_DAYS_MILLIS =  1000 * 60 * 60 * 48;

    /**
     * Statuses read from each reply entry: 0 and 1 are cached by cacheSingleConfig, 2 by
     * cacheConfigEntry, and any other value, including the -1 used for non-object entries, is only
     * logged.
     */
    private static final int STATUS_ALLOWED = 0;

    private static final int STATUS_ENABLED = 1;

    private static final int STATUS_LIMITED = 2;

    /**
     * Upper bound and default for the sample rate stored in StoredRecord.version; values outside
     * 0..100 become 100.
     */
    private static final int MAX_RATE = 100;

    /**
     * Set for the whole of requestConfig and cleared in its finally block, so a thrown exception
     * does not leave it set.
     */
    private static boolean requesting;

    public static final String PARAM_DEVICE_ID =  StringDecoder2.decode(new byte[]{}, 130);
    public static final String PARAM_PACKAGE = ByteStringDecoder.decode(new byte[]{}, 184);
    public static final String PARAM_REGION = ByteStringDecoder.decode(new byte[]{}, 158);
    public static final String PARAM_MODEL = ByteStringDecoder.decode(new byte[]{}, 110);
    public static final String PARAM_CHANNEL = StringDecoder2.decode(new byte[]{}, 154);
    private static final String PARAM_VERSION = StringDecoder2.decode(new byte[]{}, 143);
    private static final String PARAM_TIME =  ByteStringDecoder.decode(new byte[]{}, 244);
    private static final String PARAM_SIGN = StringDecoder2.decode(new byte[]{}, 42);
    private static final String PARAM_LANGUAGE = StringDecoder2.decode(new byte[]{}, 84);
    private static final String PARAM_NETWORK = ByteStringDecoder.decode(new byte[]{}, 153);
    private static final String PARAM_SDK =  StringDecoder2.decode(new byte[]{}, 35);
    private static final String PARAM_ENCODING =  StringDecoder2.decode(new byte[]{}, 245);
    private static final String KEY_CONFIG_VERSION = ByteStringDecoder.decode(new byte[]{}, 239);

    /**
     * Wraps the event in a FetchTask, hands it to ConfigRegistry.submit, and returns without
     * waiting.
     */
    public static void fetchConfigAsync(final String eventName) {
        ConfigRegistry.submit(new FetchTask(eventName));
    }

    /**
     * Builds a fresh mutable list because removeMissingAndRefetch later calls removeAll on the
     * list passed down from here.
     */
    public static void fetchConfigIfExpired(String eventName) {
            if (isConfigExpired(eventName)) {
                List<String> list = new ArrayList<>();
                list.add(eventName);
                requestConfig(list);
            } else {
                Logger.i(ByteStringDecoder.decode(new byte[]{}, 108),
                        StringDecoder2.decode(new byte[]{}, 13));
            }
    }

    /**
     * Returns false when offline, so no request is made; returns true when nothing is cached.
     * Example with now = T: a timestamp of T-1 is expired; T+3 days (259,200,000 ms ahead) exceeds
     * the two-day limit and is also expired; T+1 day is still fresh.
     */
    private static boolean isConfigExpired(String eventName) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 47),
                    ByteStringDecoder.decode(new byte[]{}, 12));
            return false;
        }
        StoredRecord cacheItem = ConfigManager2.getInstance().getItem(eventName);
        if (cacheItem == null) {
            return true;
        }
        long expireTime = cacheItem.timestamp;
        return expireTime < System.currentTimeMillis() || ((expireTime - System.currentTimeMillis()) > TWO_DAYS_MILLIS);
    }

    private static void requestConfig(List<String> eventList) {
        // Returns before touching the flag when DeviceInfo.isDisabled reports true for its key.
        if (DeviceInfo.isDisabled(StringDecoder2.decode(new byte[]{}, 234))) {
            return;
        }
        if (requesting) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            // Set inside the try so the finally block always clears it, whether the post or the
            // parsing fails.
            requesting = true;

            Context context = AppContext.getContext();
            String oaidValue = OaidManager.getInstance().getOaid(context);
            params.put(ByteStringDecoder.decode(new byte[]{}, 142), oaidValue);
            params.put(StringDecoder2.decode(new byte[]{}, 195), DeviceInfo.getDeviceId());
            params.put(ByteStringDecoder.decode(new byte[]{}, 147), DeviceInfo.getBrand());
            params.put(StringDecoder2.decode(new byte[]{}, 253), DeviceInfo.isInternational() ? StringDecoder2.decode(new byte[]{}, 108) : ByteStringDecoder.decode(new byte[]{}, 32));
            params.put(ByteStringDecoder.decode(new byte[]{}, 66), ByteStringDecoder.decode(new byte[]{}, 1));
            params.put(StringDecoder2.decode(new byte[]{}, 82), AppContext.getAppId());
            params.put(ByteStringDecoder.decode(new byte[]{}, 197), DeviceInfo.getLanguage());
            params.put(StringDecoder2.decode(new byte[]{}, 178), DeviceUtil.getDeviceParam());
            params.put(StringDecoder2.decode(new byte[]{}, 253), DeviceInfo.getRegionCode());
            // The event list is serialized here, reading each event's current version from
            // ConfigManager2.
            params.put(StringDecoder2.decode(new byte[]{}, 225), buildEventsJson(eventList));
            params.put(StringDecoder2.decode(new byte[]{}, 254), AppContext.getChannel());
            params.put(StringDecoder2.decode(new byte[]{}, 237), ByteStringDecoder.decode(new byte[]{}, 192));

            String url = AppInfo.getInstance().getBaseUrl();
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 186) + url);
            // The same eventList goes on to handleResponse, so the caller's list may be modified
            // by removeMissingAndRefetch.
            String response = HttpClient.postForm(url, params, true);
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 215) + response);
            handleResponse(response, eventList);
        } catch(Exception ex) {
            // Any failure in building, posting or handling is printed and swallowed; the caller
            // gets no signal.
            ex.printStackTrace();
        } finally {
            requesting = false;
        }
    }

    /**
     * An empty list yields the string "[]"; on an exception the array built so far is still
     * returned.
     */
    private static String buildEventsJson(List<String> eventList) {
        JSONArray array = new JSONArray();
        try {
            JSONObject versionJo = new JSONObject();
            for (int i = 0; i <eventList.size(); i++) {
                String event = eventList.get(i);
                versionJo.put(ByteStringDecoder.decode(new byte[]{}, 27), event);
                versionJo.put(StringDecoder2.decode(new byte[]{}, 237), ConfigManager2.getInstance().getConfigValue(event));
                array.put(versionJo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Used for status 2 entries. A record is stored only when the entry has the checked key; its
     * extra comes from mergeCachedConfig and is null if merging failed.
     */
    private static void cacheConfigEntry(JSONObject configEntry, long expireTime) {

        List<StoredRecord> cacheItems = new ArrayList<StoredRecord>();
        if (configEntry != null && configEntry.has(ByteStringDecoder.decode(new byte[]{}, 146))) {
            StoredRecord cacheItem = new StoredRecord();
            cacheItem.value = configEntry.optString(ByteStringDecoder.decode(new byte[]{}, 149));
            cacheItem.key = configEntry.optString(StringDecoder2.decode(new byte[]{}, 188));
            cacheItem.version = parseSampleRate(configEntry);
            cacheItem.timestamp = expireTime;
            cacheItem.extra = mergeCachedConfig(cacheItem.key, configEntry);
            cacheItems.add(cacheItem);
        } else {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 255),
                    ByteStringDecoder.decode(new byte[]{}, 53));
        }
        // The list holds at most one record, so this branch only chooses between an async save and
        // a second log line.
        if (!cacheItems.isEmpty()) {
            ConfigManager2.getInstance().saveItemsAsync(cacheItems);
        } else {
            Logger.i(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 4));
        }
    }

    public static void handleResponse(String response, List<String> eventList) {
        // Null or empty replies are ignored, leaving existing cached records and their expiries
        // untouched.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 for a missing field, so a reply without a code field is handled
            // like a successful one.
            int code = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 64));
            if (code == 0) {
                JSONObject dataJo = jsonObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 43));
                JSONArray regionList = dataJo.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 207));
                processConfigArray(regionList, eventList);
            }
        } catch (Exception e) {
            // A parse failure or a missing data object ends here and is only logged; nothing is
            // cached.
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 220) + e.toString());
        }
    }

    private static void processConfigArray(JSONArray array, List<String> eventList) throws JSONException {
        // Expires at a random point between one and two days from now
        long expirationDate = System.currentTimeMillis() + 1000 * 60 * 60 * 24 + new Random().nextInt(1000 * 60 * 60 * 24);
        // The expiry computed above is shared by every record written from this reply.
        if (array != null && array.length() > 0) {
            List<String> requestedEventList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject configEntry = array.optJSONObject(i);
                // A non-object element gives status -1 and an empty name, so it is neither cached
                // nor counted as answered.
                int status = configEntry != null ? configEntry.optInt(StringDecoder2.decode(new byte[]{}, 253)) : -1;
                String eventName = configEntry != null ? configEntry.optString(StringDecoder2.decode(new byte[]{}, 3)) : "";
                if (status == STATUS_ALLOWED || status == STATUS_ENABLED) {
                    cacheSingleConfig(configEntry, expirationDate);
                } else if (status == STATUS_LIMITED) {
                    cacheConfigEntry(configEntry, expirationDate);
                } else {
                    Logger.i(StringDecoder2.decode(new byte[]{}, 226),
                            ByteStringDecoder.decode(new byte[]{}, 245));
                }
                // Every named entry counts as answered whatever its status, including unknown
                // statuses that were only logged.
                if (!TextUtils.isEmpty(eventName)) {
                    requestedEventList.add(eventName);
                }
            }
            // Requested events missing from the collected names get default records.
            removeMissingAndRefetch(eventList, expirationDate, requestedEventList);
        } else {
            // An absent or empty array means no event was answered, so every requested event gets
            // a default record.
            cacheDefaultEntries(eventList, expirationDate);
        }
    }

    /**
     * Used for status 0 and 1. The whole entry becomes extra only when it has the checked key;
     * otherwise extra keeps StoredRecord's default.
     */
    private static void cacheSingleConfig(JSONObject configEntry, long expireTime) {
        List<StoredRecord> cacheItems = new ArrayList<StoredRecord>();
        if (configEntry != null) {
            StoredRecord cacheItem = new StoredRecord();
            cacheItem.value = configEntry.optString(ByteStringDecoder.decode(new byte[]{}, 139));
            cacheItem.key = configEntry.optString(StringDecoder2.decode(new byte[]{}, 95));
            cacheItem.version = parseSampleRate(configEntry);
            cacheItem.timestamp = expireTime;
            if (configEntry.has(ByteStringDecoder.decode(new byte[]{}, 208))) {
                cacheItem.extra = configEntry;
            }
            cacheItems.add(cacheItem);
        }
        if (!cacheItems.isEmpty()) {
            ConfigManager2.getInstance().saveItemsAsync(cacheItems);
        } else {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 82),
                    StringDecoder2.decode(new byte[]{}, 199));
        }
    }

    /**
     * Examples: missing gives 100, 40 stays 40, -5 and 150 both become 100; on an exception the
     * value read so far is returned.
     */
    private static int parseSampleRate(JSONObject configEntry) {
        int sampleRate = MAX_RATE;
        try {
            sampleRate = configEntry.optInt(ByteStringDecoder.decode(new byte[]{}, 216), MAX_RATE);
            if (sampleRate < 0 || sampleRate > MAX_RATE) {
                sampleRate = MAX_RATE;
            }
        } catch (Exception e) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 85),
                    ByteStringDecoder.decode(new byte[]{}, 1) + e.getMessage());
        }
        return sampleRate;
    }

    /**
     * Reads the cached record for the same key, merges its region list with the entry's, writes
     * the result back into configEntry itself and returns that object; returns null on any
     * exception.
     */
    private static JSONObject mergeCachedConfig(String eventName, JSONObject configEntry) {
        try {
            StoredRecord cachedItem = ConfigManager2.getInstance().getItem(eventName);
            JSONArray cachedRegionList = null;
            if (cachedItem != null) {
                cachedRegionList = cachedItem.extra.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 44));
            }
            JSONArray currentRegionList = configEntry.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 228));
            JSONArray finalArray = mergeArrays(cachedRegionList, currentRegionList);
            configEntry.put(ByteStringDecoder.decode(new byte[]{}, 180), finalArray);
            return configEntry;
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 39),
                    ByteStringDecoder.decode(new byte[]{}, 81) + e.toString());
        }
        return null;
    }

    /**
     * Works on the cached array in place rather than on a copy.
     */
    private static JSONArray mergeArrays(JSONArray cachedRegionList, JSONArray currentRegionList) {
        JSONArray regionJa = cachedRegionList;
        int i = 0;
        try {
            // For each incoming element, the first cached element with an equal region value is
            // removed, then the incoming one is appended only if it passes the check below.
            while (currentRegionList != null && i < currentRegionList.length()) {
                JSONObject currentRegionJo = currentRegionList.optJSONObject(i);
                String currentRegion = currentRegionJo.optString(ByteStringDecoder.decode(new byte[]{}, 150));
                for (int j = 0; regionJa != null && j <regionJa.length(); j++) {
                    JSONObject cachedRegionJo = regionJa.optJSONObject(j);
                    String cachedRegion = cachedRegionJo.optString(ByteStringDecoder.decode(new byte[]{}, 105));
                    if (TextUtils.equals(currentRegion, cachedRegion)) {
                        regionJa.remove(j);
                        break;
                    }
                }
                // Since && binds tighter than ||, this reads: lacks the first key, or has the
                // second key and its value differs from the compared string. An element failing it
                // drops out entirely, because its cached match was already removed. Example:
                // cached [r1, r2] with incoming r1 passing gives [r2, r1'].
                if (!currentRegionJo.has(ByteStringDecoder.decode(new byte[]{}, 148))
                        || currentRegionJo.has(ByteStringDecoder.decode(new byte[]{}, 93))
                        && !TextUtils.equals(currentRegionJo.optString(ByteStringDecoder.decode(new byte[]{}, 167)), StringDecoder2.decode(new byte[]{}, 253))) {
                    if (regionJa == null) {
                        regionJa = new JSONArray();
                    }
                    regionJa.put(currentRegionJo);
                }
                i++;
            }
        } catch (Exception e) {
            // Any exception stops the merge and returns the array as far as it got.
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 248), ByteStringDecoder.decode(new byte[]{}, 144) + e.toString());
        }
        return regionJa;
    }

    /**
     * Removes answered names from the caller's list, so eventList is changed in place, and writes
     * default records for the rest. Example: requested [a, b, c] and answered [a, c] leaves [b],
     * which gets a default record.
     */
    private static void removeMissingAndRefetch(List<String> eventList, long expireTime, List<String> successEvents) {
        try {
            if (eventList.size() != successEvents.size()) {
                eventList.removeAll(successEvents);
                cacheDefaultEntries(eventList, expireTime);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 202),
                    StringDecoder2.decode(new byte[]{}, 124) + e.toString());
        }
    }

    /**
     * Each default record has only a key, rate 100 and the shared expiry; saveItemsAsync is called
     * even when the list is empty.
     */
    private static void cacheDefaultEntries(List<String> eventList, long expireTime) {
        try {
            List<StoredRecord> cacheItems = new ArrayList<StoredRecord>();
            for (int j = 0; j < eventList.size(); j++) {
                StoredRecord cacheItem = new StoredRecord();
                cacheItem.key = eventList.get(j);
                cacheItem.version = MAX_RATE;
                cacheItem.timestamp = expireTime;
                cacheItems.add(cacheItem);
            }
            ConfigManager2.getInstance().saveItemsAsync(cacheItems);
        } catch (Exception e) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 58),
                    StringDecoder2.decode(new byte[]{}, 252) + e.toString());
        }
    }
}
