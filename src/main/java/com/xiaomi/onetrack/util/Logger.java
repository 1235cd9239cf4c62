/*
 * Thin front on android.util.Log with switches callers can flip at run time. enabled gates the
 * log, i, info and warn calls; debugEnabled alone gates debug; the e, error and logError calls
 * always write. The tag helpers return the name unchanged.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** The pipeline's log: each call goes to android.util.Log when logging is on. */
public final class Logger {
    public static boolean enabled = true;
    /**
     * Off by default and independent of enabled: with enabled false and debugEnabled true, debug
     * still writes.
     */
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;

    private Logger() {
    }

    public static String makeTag(String name) {
        return name;
    }

    public static String tag(String name) {
        return makeTag(name);
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (enabled) Log.d(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        // Routed through i so both share the single enabled check.
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (enabled) Log.i(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        // Not gated, so errors reach logcat even when enabled is false.
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
