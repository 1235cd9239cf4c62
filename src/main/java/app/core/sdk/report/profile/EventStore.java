/*
 * Keeps a small set of reporting values (a token, a channel, a source id, an extra id and a JSON
 * array of keyed records) in static fields and mirrors each one into MmkvStore. loadFromPrefs
 * restores them. handleEvent passes incoming events to applyParams, which updates the fields and
 * persists them. sendReport prunes expired records, merges these values with ConfigStore's extra
 * parameters and hands the map to AnalyticsManager. All keys are strings produced at run time by
 * ByteStringDecoder or AltByteStringDecoder.
 */
package app.core.sdk.report.profile;

import app.storage.util.TimeSync;
import app.storage.util.MmkvStore;
import app.storage.util.LogUtil;
import analytics.device.network.ConfigStore;
import app.profile.json.AnalyticsManager;
import app.strings.ByteStringDecoder;
import app.strings.AltByteStringDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of state is static, so it is shared across the whole process no matter how many
 * instances exist; the instance methods only read and write those statics.
 */
public class EventStore {

    public static EventStore instance;
    public static String channel = "";
    public static String token = "";
    public static String sourceId = "";
    public static String extraId = "";
    /**
     * Null until loadFromPrefs parses a stored array or applyParams adds the first record.
     */
    public static JSONArray records;
    /**
     * Set by removeExpiredRecords on its first pass with a non-zero server time, so pruning runs
     * at most once per process.
     */
    public static boolean expiryChecked;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * Each of the three blocks runs only when its marker key is present, so one map can update any
     * mix of the token, one of the three id fields, and the record array. Any exception, including
     * a ClassCastException from a non-String value, is caught and printed, which leaves earlier
     * updates in place.
     */
    public static void applyParams(Map<String, Object> map) {
        try {
            if (map.containsKey(AltByteStringDecoder.decode(new byte[]{}, 13))) {
                token = (String) map.get(ByteStringDecoder.decode(new byte[]{}, 97));
                saveString(ByteStringDecoder.decode(new byte[]{}, 17), token);
            }

            if (map.containsKey(AltByteStringDecoder.decode(new byte[]{}, 196))) {
                String correctKey = (String) map.get(AltByteStringDecoder.decode(new byte[]{}, 35));
                String value       = (String) map.get(AltByteStringDecoder.decode(new byte[]{}, 64));
                // Only one of the three fields is set per call, chosen by comparing the supplied
                // key with three fixed names; an unmatched key changes nothing.
                if (TextUtils.equals(AltByteStringDecoder.decode(new byte[]{}, 148), correctKey)) {
                    channel = value;
                    saveString(ByteStringDecoder.decode(new byte[]{}, 106), channel);
                } else if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 220), correctKey)) {
                    sourceId = value;
                    saveString(ByteStringDecoder.decode(new byte[]{}, 125), sourceId);
                } else if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 255), correctKey)) {
                    extraId = value;
                    saveString(ByteStringDecoder.decode(new byte[]{}, 228), extraId);
                }
            }

            if (map.containsKey(AltByteStringDecoder.decode(new byte[]{}, 161))) {
                String correctKey = (String) map.get(AltByteStringDecoder.decode(new byte[]{}, 71));
                // Optional fields default to empty strings, so a record always carries all four
                // entries even when the map omits some.
                String str3 = "";
                String value      = "";
                String str4       = "";

                if (map.containsKey(ByteStringDecoder.decode(new byte[]{}, 166))) {
                    value = (String) map.get(ByteStringDecoder.decode(new byte[]{}, 171));
                }

                if (map.containsKey(ByteStringDecoder.decode(new byte[]{}, 138))) {
                    str4 = (String) map.get(AltByteStringDecoder.decode(new byte[]{}, 142));
                }

                if (map.containsKey(ByteStringDecoder.decode(new byte[]{}, 141))) {
                    str3 = (String) map.get(AltByteStringDecoder.decode(new byte[]{}, 80));
                }

                JSONArray jSONArray = records;
                // Set to 0 once an existing record with the same key has been updated
                int k = 1;
                // A non-null but empty array skips both branches and goes straight to appending;
                // only a null array is created here.
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int j = 0; j < records.length(); j++) {
                        JSONObject json = (JSONObject) records.get(j);
                        // A record matches when it has the key field and its value equals
                        // correctKey; the first match is overwritten in place. For example, a
                        // second update for key "a" rewrites that record instead of adding a
                        // duplicate.
                        if (json.has(ByteStringDecoder.decode(new byte[]{}, 23)) && TextUtils.equals(json.getString(ByteStringDecoder.decode(new byte[]{}, 152)), correctKey)) {
                            json.put(ByteStringDecoder.decode(new byte[]{}, 21), correctKey);
                            json.put(AltByteStringDecoder.decode(new byte[]{}, 178), value);
                            json.put(AltByteStringDecoder.decode(new byte[]{}, 198), str4);
                            json.put(AltByteStringDecoder.decode(new byte[]{}, 69), str3);
                            k = 0;
                            break;
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }
                if (k != 0) {
                    JSONObject json3 = new JSONObject();
                    json3.put(ByteStringDecoder.decode(new byte[]{}, 200), correctKey);
                    json3.put(ByteStringDecoder.decode(new byte[]{}, 231), value);
                    json3.put(AltByteStringDecoder.decode(new byte[]{}, 95), str4);
                    json3.put(AltByteStringDecoder.decode(new byte[]{}, 97), str3);
                    records.put(json3);
                }
                // The whole array is serialised and stored again after every change. Updated
                // records are edited in place and are saved through this same write.
                saveString(ByteStringDecoder.decode(new byte[]{}, 252), records.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Removes, once per run, the records whose stored date lies before the current date.
    public static void removeExpiredRecords() {
        // A zero server time means the time is not yet known. In that case the flag stays false
        // and pruning is retried on a later call.
        if (TimeSync.getInstance().getServerDate().getTime() != 0L && !expiryChecked) {
            expiryChecked = true;
            JSONArray jSONArray = records;
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    try {
                        JSONObject json = (JSONObject) records.get(i);
                        if (json.has(AltByteStringDecoder.decode(new byte[]{}, 120))) {
                            // The stored value and the formatted server date are each split into
                            // numeric parts. The first three parts are compared in order, and the
                            // first unequal part decides. For example, current [5,3,9] against
                            // stored [5,2,30] is removed, because the second part 3 is greater
                            // than 2.
                            String[] split    = json.getString(AltByteStringDecoder.decode(new byte[]{}, 62)).split(AltByteStringDecoder.decode(new byte[]{}, 172));
                            Date date = new Date(TimeSync.getInstance().getServerDate().getTime());
                            String[] split2   = new SimpleDateFormat(AltByteStringDecoder.decode(new byte[]{}, 32)).format(date).split(ByteStringDecoder.decode(new byte[]{}, 231));
                            if (Integer.parseInt(split2[0]) > Integer.parseInt(split[0]) || ((Integer.parseInt(split2[0]) == Integer.parseInt(split[0]) && Integer.parseInt(split2[1]) > Integer.parseInt(split[1])) || ((Integer.parseInt(split2[0]) == Integer.parseInt(split[0]) && Integer.parseInt(split2[1]) == Integer.parseInt(split[1]) && Integer.parseInt(split2[2]) > Integer.parseInt(split[2]))))) {
                                int i2 = Build.VERSION.SDK_INT;
                                // JSONArray.remove is only available from API 19
                                if (i2 >= 19) {
                                    records.remove(i);
                                    // Stepping back keeps the element that moved into slot i from
                                    // being skipped.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Null or empty values are not written, so a previously stored value survives and
     * loadFromPrefs restores it.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            MmkvStore.putString(key, value);
        }
    }

    public void loadFromPrefs() {
        token = MmkvStore.getString(AltByteStringDecoder.decode(new byte[]{}, 223), "");
        channel = MmkvStore.getString(AltByteStringDecoder.decode(new byte[]{}, 235), "");
        sourceId = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 221), "");
        extraId = MmkvStore.getString(AltByteStringDecoder.decode(new byte[]{}, 57), "");
        String jSONString = MmkvStore.getString(AltByteStringDecoder.decode(new byte[]{}, 156), "");
        // An empty stored string, or one that fails to parse, leaves records unchanged, possibly
        // still null.
        if (jSONString.length() > 0) {
            try {
                records = new JSONArray(jSONString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A token event saves the token directly, while either of two other event names routes the
     * whole map through applyParams.
     */
    public void handleEvent(String str, Map<String, Object> map) {
        if (TextUtils.equals(AltByteStringDecoder.decode(new byte[]{}, 239), str) && map.containsKey(ByteStringDecoder.decode(new byte[]{}, 105))) {
            token = String.valueOf(map.get(ByteStringDecoder.decode(new byte[]{}, 110)));
            saveString(AltByteStringDecoder.decode(new byte[]{}, 142), token);
        }
        if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 108), str) || TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 83), str)) {
            applyParams(map);
        }
    }

    /**
     * The type is sent as a string, and empty fields are left out rather than sent blank.
     */
    public void sendReport(int type) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 157));
        HashMap hashMap = new HashMap();
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 74), "" + type);
        if (!TextUtils.isEmpty(token)) {
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 118), token);
        }
        if (!TextUtils.isEmpty(channel)) {
            hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 159), channel);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 67), sourceId);
        }
        if (!TextUtils.isEmpty(extraId)) {
            hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 186), extraId);
        }
        JSONArray jSONArray = records;
        if (jSONArray != null && jSONArray.length() > 0) {
            // Pruning happens only when there are records, and the length is checked again
            // afterwards because every record may have expired.
            removeExpiredRecords();
            if (records.length() > 0) {
                hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 49), records.toString());
            }
        }
        HashMap extraParams = ConfigStore.getInstance().extraParams;
        if (extraParams != null && extraParams.size() > 0) {
            // Extra parameters are added last, so a key they share with an earlier entry replaces
            // that entry.
            hashMap.putAll(extraParams);
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 30) + extraParams.size());
        }
        AnalyticsManager.getInstance().logEvent(ByteStringDecoder.decode(new byte[]{}, 255), hashMap);
    }

    /**
     * Builds a new map from the arguments alone; the channel and source parameters shadow the
     * static fields, which stay unchanged.
     */
    public HashMap<String, Object> buildParams(int enterId, String channel, String source) {
        HashMap hashMap = new HashMap();
        hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 167), Integer.valueOf(enterId));
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 242), channel);
        hashMap.put(AltByteStringDecoder.decode(new byte[]{}, 126), source);
        return hashMap;
    }
}
