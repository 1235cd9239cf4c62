/*
 * Filters app events, diverts some of them, adds shared fields to the rest and passes them to
 * EventStore and EventCache, which uploads once 30 events are cached. initialize has to run first,
 * because it starts RemoteConfig, TimeSync, EventCache, ConfigStore, device info and the periodic
 * ReportTimer. Session timing is kept in two timestamp fields, read from TimeSync's server date,
 * that onResume, startSessionIfNeeded and endSession update.
 */
package app.profile.json;

import app.resources.ids2.DeviceInfo2;
import analytics.device.network.ConfigStore;
import app.core.sdk.report.profile.EventStore;
import app.database.EventCache;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.storage.util.TimeSync;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsManager {
    public static AnalyticsManager sharedInstance;
    /**
     * Server-time milliseconds at which the current session began; 0 means no session is open,
     * endSession resets it to 0, and the start methods set it only while it is 0.
     */
    public long sessionStartTime = 0;
    /**
     * Refreshed on every onResume, but nothing in this class reads it.
     */
    public long lastActiveTime = 0;
    public Context context;

    public static AnalyticsManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AnalyticsManager();
        }
        return sharedInstance;
    }

    public void onResume() {
        lastActiveTime = TimeSync.getInstance().getServerDate().getTime();
        if (sessionStartTime == 0) {
            sessionStartTime = TimeSync.getInstance().getServerDate().getTime();
        }
    }

    public void startSessionIfNeeded() {
        if (sessionStartTime == 0) {
            sessionStartTime = TimeSync.getInstance().getServerDate().getTime();
        }
    }

    // 预处理事件：判断是否自定义处理、是否屏蔽
    public boolean recordEvent(String eventKey, Map<String, Object> eventData) {
        // A true result tells logEvent to stop. A ConfigStore state of 0 makes every event stop
        // here.
        int state = ConfigStore.getInstance().getState();
        if (state == 0) {
            LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 224), StringDecoder.ByteStringDecoder(new byte[]{}, 83));
            return true;
        }

        String source = MmkvStore.getString(StringDecoder.ByteStringDecoder(new byte[]{}, 100), "");
        // An event is dropped when the stored source equals a fixed value and RemoteConfig does
        // not block the key.
        if (StringDecoder.ByteStringDecoder(new byte[]{}, 214).equals(source)&&!RemoteConfig.getInstance().isBlocked(eventKey)) {
            LogUtil.debug(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 249), eventKey + StringDecoder.ByteStringDecoder(new byte[]{}, 16) + source + StringDecoder.ByteStringDecoder(new byte[]{}, 177));
            return true;
        }

        // A key found in a RemoteConfig list (index other than -1) goes to
        // RemoteConfig.reportEvent and skips the normal pipeline; index 2, for example, calls
        // reportEvent(2, key, data). eventData can still be null here, because logEvent replaces a
        // null map only after this call.
        int listIndex = RemoteConfig.getInstance().findListIndex(eventKey);
        if (listIndex != -1) {
            LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 111), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 162) + eventKey + StringDecoder.ByteStringDecoder(new byte[]{}, 3) + eventData);
            RemoteConfig.getInstance().reportEvent(listIndex, eventKey, eventData);
            return true;

        }

        // false lets logEvent go on to enrichment and caching.
        return false;
    }
    /**
     * Changes eventData in place, so it must not be null. Each event gets the key, the server
     * time, a new random UUID, two ConfigStore ints that default to 1, a 1/0 flag for whether
     * TimeSync has synced, and elapsed realtime. Extra params are added last, so any with a
     * matching name overwrite these fields.
     */
    public void addCommonParams(String eventKey, Map<String, Object> eventData) {
        eventData.put(StringDecoder.ByteStringDecoder(new byte[]{}, 197), eventKey);
        eventData.put(StringDecoder.ByteStringDecoder(new byte[]{}, 253), TimeSync.getInstance().getServerDate().getTime());
        eventData.put(StringDecoder.ByteStringDecoder(new byte[]{}, 240), UUID.randomUUID().toString());
        eventData.put(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 151), ConfigStore.getInstance().getInt(StringDecoder.ByteStringDecoder(new byte[]{}, 206), 1));
        eventData.put(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 38), ConfigStore.getInstance().getInt(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 203), 1));
        eventData.put(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 205), TimeSync.getInstance().synced ? 1 : 0);
        eventData.put(StringDecoder.ByteStringDecoder(new byte[]{}, 182), TimeSync.getInstance().elapsedRealtime());

        HashMap<String, Object> extraParams = ConfigStore.getInstance().extraParams;
        if (extraParams != null && extraParams.size() > 0) {
            LogUtil.debug(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 11), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 21) + extraParams);
            eventData.putAll(extraParams);
        }
    }

    /**
     * The order matters. Filtering sees the caller's map; a null map is replaced afterwards; two
     * specific keys get session params; common fields are added; and the map goes to EventStore
     * before it is serialized to JSON for the cache. Any Throwable is printed and swallowed.
     */
    public synchronized void logEvent(String eventKey, Map<String, Object> eventData) {
        try {
            if (recordEvent(eventKey, eventData)) {
                return;
            }

            if (eventData == null) {
                eventData = new HashMap<>();
            }

            if (StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 71).equals(eventKey) || StringDecoder.ByteStringDecoder(new byte[]{}, 97).equals(eventKey)) {
                eventData.putAll(ConfigStore.getInstance().buildSessionParams(eventKey, 0));
            }

            addCommonParams(eventKey,eventData);
            EventStore.getInstance().handleEvent(eventKey, eventData);
            EventCache.getInstance().insertEvent(eventKey, new JSONObject(eventData).toString());

            // Upload once enough events are cached.
            if (EventCache.getInstance().getEventCount() >= 30) {
                // The count is read after the insert, so the insert that brings the cache to 30
                // starts the upload.
                EventCache.getInstance().uploadEvents();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the flush to ConfigStore, not to EventCache.
     */
    public void sendPendingEvents() {
        ConfigStore.getInstance().flushEvents();
    }

    public void setUserId(String userId) {
        ConfigStore.getInstance().setUserId(userId);
    }

    public void saveReferrer(String referrer) {
        MmkvStore.putString(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 16), referrer);
    }

    // Picks the result by whether a day has passed since the stored timestamp.
    public String getSessionType() {
        long now = TimeSync.getInstance().getServerDate().getTime();
        // Example: a missing stamp reads as 0, so any current time of at least 86,400,000 ms gives
        // the first result; a stamp three hours old gives the second.
        if (now - MmkvStore.getLong(StringDecoder.ByteStringDecoder(new byte[]{}, 221), 0) >= 86400000) {
            return StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 182);
        }

        return StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 57);
    }

    public void setExtraParams(Map<String, Object> params) {
        ConfigStore.getInstance().setExtraParams(params);
    }

    public void endSession() {
        LogUtil.debug(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 113), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 86) + sessionStartTime);

        if (sessionStartTime > 0) {
            // The millisecond difference is cast to int, so only sessions shorter than about 24.8
            // days keep their value. For example, a start of 1,000,000 and a time now of 1,090,000
            // report 90,000.
            int duration = (int) (TimeSync.getInstance().getServerDate().getTime() - sessionStartTime);
            // The start is cleared before reporting, so a repeated call does not report the same
            // session twice.
            sessionStartTime = 0;

            if (duration > 0) {
                EventStore.getInstance().sendReport(duration);
            }
        }

        // Cached events are uploaded even when no session was open.
        EventCache.getInstance().uploadEvents();
    }

    public void logActionEvent(int type, String detailInfo, String customField) {
        HashMap<String, Object> params = EventStore.getInstance().buildParams(type, detailInfo, customField);
        // The built params go through logEvent under one fixed key, so they are filtered and
        // enriched like any other event.
        logEvent(StringDecoder.ByteStringDecoder(new byte[]{}, 0), params);
    }

    public void stopReportTimer() {
        ReportTimer.getInstance().cancelTimer();
    }


    public void updateUserProfile(String key, HashMap<String, String> value) {
        ConfigStore.getInstance().reportByType(key, value);
    }

    public void saveFirstLaunchTime() {
        long lastTime = MmkvStore.getLong(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 39), 0);
        // getLong returns 0 for a missing key, so the write happens only when the key it reads has
        // no stored value.
        if (lastTime == 0) {
            MmkvStore.putLong(StringDecoder.ByteStringDecoder(new byte[]{}, 50), TimeSync.getInstance().getServerDate().getTime());
        }
    }

    public void initialize(Context context) {
        LogUtil.debug(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 76), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 144));

        this.context = context;
        try {
            // If any step throws, the remaining steps are skipped and the error is only logged, so
            // later calls run against a partly started set of components.
            ConfigStore.getInstance().putInt(StringDecoder.ByteStringDecoder(new byte[]{}, 103), 0);

            RemoteConfig.getInstance().refresh();
            TimeSync.getInstance().syncTime();

            EventCache.getInstance().init(context);
            ConfigStore.getInstance().fetchRemoteConfig();

            DeviceInfo2.getInstance().loadDeviceInfo();

            EventStore.getInstance().loadFromPrefs();
            ReportTimer.getInstance().startTimer();

            ConfigStore.getInstance().loadConfig();
            ConfigStore.getInstance().recordStartTime();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 185), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 59) + e);
        }
    }

}
