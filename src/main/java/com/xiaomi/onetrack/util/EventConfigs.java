package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.config.ConfigManager2;

/** The cloud config an event is sent under: its version, as the per-app config store holds it. */
public class EventConfigs {
    private final String appId;

    public EventConfigs(String appId) {
        this.appId = appId;
    }

    public String getConfigs() {
        return ConfigManager2.getInstance().getConfigValue(appId);
    }
}
