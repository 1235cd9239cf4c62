/*
 * Holds one event as a plain record of timestamp, app id, channel, name, priority, type and JSON
 * payload, which can be filled either through setters or through the nested builder. It also
 * assembles the common JSON body that accompanies events. buildEvent collects device, SDK, app and
 * configuration fields into a new JSONObject. Whether it adds an advertising id or IMEI and OAID
 * fields depends on an international flag. EventParams supplies the JSON key names, all read from
 * encoded strings when that nested class is initialized.
 */
package com.xiaomi.onetrack.event2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.EventConfigs;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SdkInfo;
import com.xiaomi.onetrack.util.ValueUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用事件的存储类
 */
public class EventRecord {
    private static final String TAG = null;

    /**
     * Allowed values for type; a record whose type is never set keeps 0, which is TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_IMMEDIATE = 1;
    public static final int TYPE_DEFERRED = 2;

    private long timestamp;
    private String appId;
    private String channel;
    private String eventName;

    private long priority;
    private int type;

    /**
     * Event body; isValid rejects any record whose payload is null or lacks the required key.
     */
    private JSONObject payload;


    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getType() {
        return type;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getPriority() {
        return priority;
    }

    /**
     * Returns true only when the payload exists, it contains the required key, and both eventName
     * and appId are non-null and non-empty. Any exception thrown during these checks is logged and
     * the record is treated as invalid.
     */
    public boolean isValid() {
        try {
            return payload != null
                    && payload.has(StringDecoder.decode(new byte[]{}, 185))
                    && payload.has(StringDecoder.decode(new byte[]{}, 185))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger.logError(StringDecoder2.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 142), e);
        }
        return false;
    }

    /**
     * Constructor for filling a record through the setters; every field starts at zero or null
     * until it is set.
     */
    public EventRecord() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Passes an empty plugin id, so addPluginId falls back to the plugin id from the
     * configuration.
     */
    public static JSONObject buildEvent(String eventName, Configuration config, OneTrack.IEventHook eventHook
            , EventConfigs configs) throws JSONException {
        return buildEvent(eventName, config, eventHook, "", configs);
    }

    /**
     * Builds a fresh JSONObject on every call. eventHook may be null, in which case no advertising
     * id is added. config and configs are used without null checks, so both must be non-null. A
     * JSONException from any put propagates to the caller, and no partial body is returned.
     */
    public static JSONObject buildEvent(String eventName, Configuration config, OneTrack.IEventHook eventHook
            , String pluginId, EventConfigs configs) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        Context context = AppContext.getContext();
        jsonBody.put(EventParams.KEY_EVENT_NAME, eventName);
        // A device-level setting, when present, takes precedence over the configuration
        boolean isInternational = DeviceInfo.hasInternationalOverride() ? DeviceInfo.isInternationalOverride() : config.isInternational();
        if (isInternational) {
            // Generate amid only when it is marked as recommend event and in international version.
            if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                String amid = DeviceUtil.getAmid(context);
                // A null or empty amid is left out entirely rather than written as an empty value.
                if (!TextUtils.isEmpty(amid)) {
                    jsonBody.put(EventParams.KEY_GAID, amid);
                }
            }
        } else {
            // In the non-international branch, both identifiers are put without checking them;
            // org.json's put with a null value removes the key, so a null identifier simply leaves
            // that field absent.
            String imei = DeviceUtil.getImei(context);
            jsonBody.put(EventParams.KEY_IMEI, imei);
            String oaid = OaidManager.getInstance().getOaid(context);
            jsonBody.put(EventParams.KEY_OAID, oaid);
        }

        jsonBody.put(EventParams.KEY_SDK_VERSION, SdkInfo.getInstance().getSdkVersion());
        jsonBody.put(EventParams.KEY_MODEL, DeviceUtil.getModel());
        jsonBody.put(EventParams.KEY_BRAND, DeviceUtil.getBrand());
        jsonBody.put(EventParams.KEY_OS, StringDecoder.decode(new byte[]{}, 106));
        jsonBody.put(EventParams.KEY_LOCALE, DeviceInfo.getLocale());
        jsonBody.put(EventParams.KEY_NETWORK, DeviceInfo.getNetworkType());
        jsonBody.put(EventParams.KEY_TIMEZONE, DeviceInfo.getTimezone());
        jsonBody.put(EventParams.KEY_SESSION_ID, AppContext.getSessionId());
        // The timestamp is the moment the body is built, in milliseconds, and not a time carried
        // by the event itself.
        jsonBody.put(EventParams.KEY_TIMESTAMP, System.currentTimeMillis());
        jsonBody.put(EventParams.KEY_CARRIER, DeviceInfo.getCarrier());
        // The network type object is stored as its toString form, not as a nested JSON value.
        jsonBody.put(EventParams.KEY_EXTRA_INFO, NetworkUtils.getNetworkType(context).toString());
        jsonBody.put(EventParams.KEY_ISP, DeviceInfo.getIsp());
        jsonBody.put(EventParams.KEY_SDK_TYPE, StringDecoder.decode(new byte[]{}, 134));
        jsonBody.put(EventParams.KEY_APP_ID, config.getAppId());
        jsonBody.put(EventParams.KEY_SDK_INSTANCE, AppContext.getSdkInstance());
        // A null or empty channel in the configuration is replaced by an encoded default, so this
        // key is always written with a non-empty value.
        String channel = TextUtils.isEmpty(config.getChannel()) ? StringDecoder.decode(new byte[]{}, 25) : config.getChannel();
        jsonBody.put(EventParams.KEY_CHANNEL, channel);
        // The plugin id and the app version go through helpers that decide whether, and from which
        // source, each value is written.
        addPluginId(jsonBody, config, pluginId);
        addAppVersion(jsonBody, context);
        jsonBody.put(EventParams.KEY_REGION_CODE, DeviceInfo.getRegionCode());
        // A null mode falls back to OneTrack.Mode.APP, so the mode key is always present.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String runMode = mode.getType();
        jsonBody.put(EventParams.KEY_MODE, runMode);
        jsonBody.put(EventParams.KEY_USER_AGENT, ValueUtil.normalize(ConfigPrefs.getUserAgent()));
        // The debug key is added only while debug logging is on; otherwise it is absent rather
        // than set to false.
        if (Logger.debugMode) {
            jsonBody.put(EventParams.KEY_DEBUG, true);
        }
        // Embeds the current event configurations, so each body carries the configuration that was
        // in effect when it was built.
        jsonBody.put(EventParams.KEY_CONFIG, configs.getConfigs());
        jsonBody.put(EventParams.KEY_DEVICE_ID, DeviceUtil.getDeviceId());
        return jsonBody;
    }


    /**
     * 增加字段versionCode和versionName
     */
    private static void addAppVersion(JSONObject jsonBody, Context context) throws JSONException {
        String versionName = ConfigPrefs.getVersionName();
        String versionCode = ConfigPrefs.getVersionCode();
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            jsonBody.put(EventParams.KEY_VERSION_NAME, versionName);
            jsonBody.put(EventParams.KEY_VERSION_CODE, versionCode);
        }
    }

    /**
     * A non-empty argument wins. Otherwise the configuration's plugin id is written, and if that
     * is null the key ends up absent.
     */
    private static void addPluginId(JSONObject jsonBody, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            jsonBody.put(EventParams.KEY_PLUGIN_ID, pluginId);
        } else {
            jsonBody.put(EventParams.KEY_PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Mutable builder whose with-methods each set one field and return the same instance for
     * chaining. build copies the current values into a new record, so later changes to the builder
     * do not alter records already built. The payload JSONObject reference is shared, though, not
     * copied.
     */
    public static class EventRecordBuilder {
        private long timestamp;
        private String appId;
        private String channel;
        private String eventName;

        private long priority;
        private int type;

        private JSONObject payload;


        /**
         * These static accessors let the private EventRecord constructor read the builder's
         * private fields.
         */
        public static long getTimestamp(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.timestamp;
        }

        public static String getEventName(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.eventName;
        }

        public static String getAppId(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.appId;
        }

        public static String getChannel(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.channel;
        }

        public static int getType(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.type;
        }

        public static JSONObject getPayload(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.payload;
        }

        public static long getPriority(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.priority;
        }

        public EventRecordBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventRecordBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventRecordBuilder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public EventRecordBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventRecordBuilder withPriority(long priority) {
            this.priority = priority;
            return this;
        }

        public EventRecordBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public EventRecordBuilder withPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public EventRecord build() {
            return new EventRecord(this);
        }

    }

    /**
     * Copies every builder field; any field never set on the builder keeps its default of zero or
     * null.
     */
    private EventRecord(EventRecordBuilder builder) {
        this.timestamp = EventRecordBuilder.getTimestamp(builder);
        this.eventName = EventRecordBuilder.getEventName(builder);
        this.appId = EventRecordBuilder.getAppId(builder);
        this.channel = EventRecordBuilder.getChannel(builder);
        this.type = EventRecordBuilder.getType(builder);
        this.payload = EventRecordBuilder.getPayload(builder);
        this.priority = EventRecordBuilder.getPriority(builder);
    }

    /**
     * Key names for the JSON body built by buildEvent. They are decoded once, when this nested
     * class is first initialized, and held in public static fields that are not final.
     */
    public static class EventParams {
        public static String KEY_EVENT_NAME = StringDecoder.decode(new byte[]{}, 251);

        public static String KEY_IMEI = StringDecoder.decode(new byte[]{}, 9);
        public static String KEY_ANDROID_ID = StringDecoder2.decode(new byte[]{}, 90);
        public static String KEY_OAID = StringDecoder.decode(new byte[]{}, 82);
        public static String KEY_GAID = StringDecoder.decode(new byte[]{}, 1);
        public static String KEY_REGION = StringDecoder.decode(new byte[]{}, 65);
        public static String KEY_REGION_CODE = StringDecoder.decode(new byte[]{}, 92);

        public static String KEY_SDK_VERSION = StringDecoder2.decode(new byte[]{}, 68);
        public static String KEY_MODEL = StringDecoder.decode(new byte[]{}, 191);
        public static String KEY_BRAND = StringDecoder2.decode(new byte[]{}, 114);
        public static String KEY_OS = StringDecoder.decode(new byte[]{}, 50);

        public static String KEY_LOCALE = StringDecoder2.decode(new byte[]{}, 228);
        public static String KEY_NETWORK = StringDecoder2.decode(new byte[]{}, 110);
        public static String KEY_TIMEZONE = StringDecoder2.decode(new byte[]{}, 148);
        public static String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 43);

        public static String KEY_SESSION_ID = StringDecoder2.decode(new byte[]{}, 171);
        public static String KEY_SDK_INSTANCE = StringDecoder2.decode(new byte[]{}, 1);
        public static String KEY_CHANNEL = StringDecoder2.decode(new byte[]{}, 20);
        public static String KEY_TIMESTAMP = StringDecoder2.decode(new byte[]{}, 10);
        public static String KEY_CARRIER = StringDecoder.decode(new byte[]{}, 203);

        public static String KEY_EXTRA_INFO = StringDecoder.decode(new byte[]{}, 216);
        public static String KEY_ISP = StringDecoder.decode(new byte[]{}, 83);
        public static String KEY_PLUGIN_ID = StringDecoder.decode(new byte[]{}, 254);
        public static String KEY_SDK_TYPE = StringDecoder.decode(new byte[]{}, 94);

        public static String KEY_VERSION_CODE = StringDecoder.decode(new byte[]{}, 239);
        public static String KEY_VERSION_NAME = StringDecoder.decode(new byte[]{}, 188);

        public static String KEY_MODE = StringDecoder2.decode(new byte[]{}, 122);
        public static String KEY_USER_AGENT = StringDecoder.decode(new byte[]{}, 165);
        public static String KEY_DEBUG = StringDecoder2.decode(new byte[]{}, 148);
        public static String KEY_CONFIG = StringDecoder.decode(new byte[]{}, 246);
        public static String KEY_DEVICE_ID = StringDecoder.decode(new byte[]{}, 67);
    }
}
