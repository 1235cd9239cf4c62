/*
 * Wraps PrefsHelper with typed static save and read calls for strings, ints, longs, floats and
 * booleans, plus contains and remove. Each call decodes its store name right when it runs, through
 * StringDecoder or StringCipher. init only forwards the Application to PrefsHelper.
 */
package app.prefs;

import app.storage.util.PrefsHelper;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.app.Application;

/**
 * Static accessors that pass an encoded store name to PrefsHelper with each call.
 */
public class PrefsStore {

    public static void init(Application app) {
        PrefsHelper.init(app);
    }

    public static void saveString(String key, String value) {
        // Each method decodes its own name with its own decoder and number. A saver and its
        // matching reader use the same store only if both decode to the same text, so check both
        // when changing either.
        PrefsHelper.putString(StringDecoder.decode(new byte[]{}, 51), key, value);
    }

    public static String readString(String key, String fallback) {
        // A reader that decodes a different name from its saver looks in another store and may
        // return the fallback for a value that was just saved.
        return PrefsHelper.getString(StringCipher.decode(new byte[]{}, 66), key, fallback);
    }

    public static void saveInt(String key, int value) {
        PrefsHelper.putInt(StringDecoder.decode(new byte[]{}, 10), key, value);
    }

    public static int readInt(String key, int fallback) {
        return PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 21), key, fallback);
    }

    public static void saveLong(String key, long value) {
        PrefsHelper.putLong(StringCipher.decode(new byte[]{}, 110), key, value);
    }

    public static long readLong(String key, long fallback) {
        return PrefsHelper.getLong(StringCipher.decode(new byte[]{}, 43), key, fallback);
    }

    public static void saveFloat(String key, float value) {
        PrefsHelper.putFloat(StringCipher.decode(new byte[]{}, 156), key, value);
    }

    public static float readFloat(String key, float fallback) {
        return PrefsHelper.getFloat(StringDecoder.decode(new byte[]{}, 124), key, fallback);
    }

    public static void saveFlag(String key, boolean value) {
        PrefsHelper.putBoolean(StringDecoder.decode(new byte[]{}, 63), key, value);
    }

    public static boolean readBoolean(String key, boolean fallback) {
        return PrefsHelper.getBoolean(StringCipher.decode(new byte[]{}, 194), key, fallback);
    }

    /**
     * The name decoded here must match the savers' names, or the result will not reflect what they
     * wrote.
     */
    public static boolean containsKey(String key) {
        return PrefsHelper.contains(StringCipher.decode(new byte[]{}, 116), key);
    }

    public static void remove(String key) {
        // Removes the key only from the store whose name this call decodes.
        PrefsHelper.remove(StringDecoder.decode(new byte[]{}, 234), key);
    }
}
