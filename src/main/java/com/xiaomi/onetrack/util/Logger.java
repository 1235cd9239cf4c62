package com.xiaomi.onetrack.util;

/** The OAID and config side's log: hands on to Logger2. */
public final class Logger {
    public static boolean debugEnabled = Logger2.debugEnabled;

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}
