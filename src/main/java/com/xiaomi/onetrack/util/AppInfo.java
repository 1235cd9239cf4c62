package com.xiaomi.onetrack.util;

import app.settings.ConfigOverrides;

import org.json.JSONObject;

/**
 * The pipeline's server addresses and the switches its interval config hands down. The addresses come
 * from the track_url setting ({@link ConfigOverrides#getTrackUrl()}), which points at a server on this machine.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private volatile JSONObject localFlags = new JSONObject();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /** The upload address (the uploader posts each batch to it). */
    public String getKey() {
        return ConfigOverrides.getInstance().getTrackUrl() + "/track";
    }

    /** The address of the session-key exchange and the per-app cloud config. */
    public String getBaseUrl() {
        return ConfigOverrides.getInstance().getTrackUrl() + "/app";
    }

    /** The address of the interval config. */
    public String getConfigUrl() {
        return ConfigOverrides.getInstance().getTrackUrl() + "/interval";
    }

    public void applyLocalFlags(JSONObject flags) {
        localFlags = flags;
    }

    /** Whether the interval config has switched off the part that asks under this tag. */
    public boolean isSwitchedOff(String tag) {
        return localFlags.optBoolean(tag);
    }
}
