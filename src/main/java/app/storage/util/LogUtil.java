/*
 * Static shortcuts that pass every call to Logger2.getInstance().log with a fixed android.util.Log
 * priority, the tag, the message and a throwable or null; no filtering or formatting happens here.
 */
package app.storage.util;

import android.util.Log;

import app.logging.Logger2;

public final class LogUtil {
    public static void debug(String tag, String message) {
        Logger2.getInstance().log(Log.DEBUG, tag, message, null);
    }


    /**
     * debugException, debugError and debug(tag, message, throwable) make the identical DEBUG call,
     * so they are interchangeable.
     */
    public static void debugException(String tag, String text, Throwable throwable) {
        Logger2.getInstance().log(Log.DEBUG, tag, text, throwable);
    }

    public static void debugError(String tag, String message, Throwable throwable) {
        Logger2.getInstance().log(Log.DEBUG, tag,message, throwable);
    }


    /**
     * debugText and debugMessage behave exactly like debug(tag, message).
     */
    public static void debugText(String tag, String text) {
        Logger2.getInstance().log(Log.DEBUG, tag, text, null);
    }

    public static void debugMessage(String tag, String message) {
        Logger2.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void warn(String tag, Throwable throwable) {
        // The message is empty, so only the throwable carries detail.
        Logger2.getInstance().log(Log.WARN, tag, "", throwable);
    }

    public static void warn(String tag, String text) {
        Logger2.getInstance().log(Log.WARN, tag, text, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Logger2.getInstance().log(Log.DEBUG, tag, message, throwable);
    }

    public static void warn(String tag, String text, Throwable throwable) {
        Logger2.getInstance().log(Log.WARN, tag, text, throwable);
    }

    public static void log(String tag, String message) {
        // This is the only method that logs at INFO.
        Logger2.getInstance().log(Log.INFO, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        // VERBOSE sits below DEBUG in the android.util.Log priorities.
        Logger2.getInstance().log(Log.VERBOSE, tag, message, null);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        Logger2.getInstance().log(Log.VERBOSE, tag, message, throwable);
    }
}
