package com.xiaomi.onetrack;

import com.xiaomi.onetrack.util.DeviceInfo;

/** What an event is reported under: the app's id and channel, and the pipeline's mode. */
public class Configuration {
    private final String appId;
    private final String channel;

    public Configuration(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return "";
    }

    public boolean isInternational() {
        return DeviceInfo.isInternational();
    }

    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }
}
