/*
 * Keeps the pipeline's configs, config version and refresh times in one private SharedPreferences
 * file. Each call opens it through AppContext's context, so AppContext.init must run first or
 * prefs() throws NullPointerException. Setters use apply, so a later get in the same process sees
 * the value at once while the disk write finishes in the background. The app's version name and
 * code come from PackageManager for its own package, and fall back to "" on any failure.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.event2.AppContext;

/** The pipeline's stored settings (its configs and their times), and the app's version and user agent. */
public final class ConfigPrefs {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CACHED_CONFIG = "cached_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_VERSION = "config_version";
    private static final String KEY_NEXT_UPDATE = "next_update_time";
    private static final String KEY_TIMESTAMP = "cached_config_time";
    private static final String KEY_LAST_EVENT = "last_event_time";

    private ConfigPrefs() {
    }

    /**
     * Looked up on every call instead of being held in a field; Android gives back the same
     * instance for a given name within a process.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getCachedConfig() {
        // "" when nothing is stored, so callers never get null from the config getters.
        return prefs().getString(KEY_CACHED_CONFIG, "");
    }

    public static void setCachedConfig(String value) {
        prefs().edit().putString(KEY_CACHED_CONFIG, value).apply();
    }

    public static String getConfig() {
        return prefs().getString(KEY_CONFIG, "");
    }

    public static void setConfig(String value) {
        prefs().edit().putString(KEY_CONFIG, value).apply();
    }

    public static void setVersion(String value) {
        prefs().edit().putString(KEY_VERSION, value).apply();
    }

    public static long getNextUpdateTime() {
        // 0 when never set, the earliest possible time.
        return prefs().getLong(KEY_NEXT_UPDATE, 0L);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong(KEY_NEXT_UPDATE, time).apply();
    }

    public static void setTimestamp(long time) {
        prefs().edit().putLong(KEY_TIMESTAMP, time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong(KEY_LAST_EVENT, time).apply();
    }

    public static String getUserAgent() {
        // null if the runtime hasn't set this property.
        return System.getProperty("http.agent");
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is the int field, so 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = AppContext.getContext();
            // Catching Exception covers both NameNotFoundException and a null context before init;
            // callers turn the null into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
