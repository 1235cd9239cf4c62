/*
 * Wraps one named MMKV store opened in multi-process mode, with typed get and put helpers keyed by
 * plain strings. init must run first: it initialises MMKV only when no root directory is set,
 * copies legacy data once per process, and then starts TimeTracker. Every accessor looks the store
 * up again by mmkvId rather than holding the instance.
 */
package app.storage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public final class MmkvStore {

    private MmkvStore() {
    }

    private static final String mmkvId = new String(unscramble(new byte[]{}, 29));

    /**
     * Static and local to each process, so every process runs the migration check on its first
     * init.
     */
    private static boolean initialized;

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static String getString(String key, String default_val) {
        return getMMKV().getString(key, default_val);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static int getInt(String key, int default_val) {
        return getMMKV().getInt(key, default_val);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static long getLong(String key, long default_val) {
        return getMMKV().getLong(key, default_val);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static float getFloat(String key, float default_val) {
        return getMMKV().getFloat(key, default_val);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean default_val) {
        return getMMKV().getBoolean(key, default_val);
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void clear() {
        // This also erases the migration markers, so migrateLegacy may copy data again on a later
        // init in a fresh process.
        getMMKV().clearAll();
    }

    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir()))
                MMKV.initialize(context);
            migrateLegacy(context);
        }
        // Runs on every init call, not only the first one.
        TimeTracker.sharedInstance().init();
        initialized = true;
    }

    // 从默认 MMKV 或旧的 SharedPreferences 迁移数据，完成后写入标记
    private static void migrateLegacy(Context context) {
        // Migration runs only while the stored int is still 0 and the done flag is unset; writing
        // that flag at the end makes later checks skip it.
        if (getInt(ByteStringDecoder.decode(new byte[]{}, 214), 0) == 0
                && !getBoolean(StringDecoder2.decode(new byte[]{}, 201), false)) {
            // A zero int in the default MMKV selects the single int copy; any other value imports
            // the whole SharedPreferences file into this store.
            if (MMKV.defaultMMKV().getInt(ByteStringDecoder.decode(new byte[]{}, 109), 0) == 0) {
                putInt(ByteStringDecoder.decode(new byte[]{}, 147), MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 159), 0));
            } else {
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 51), 0);
                getMMKV().importFromSharedPreferences(prefs);
            }
            putBoolean(StringDecoder2.decode(new byte[]{}, 106), true);
        }
    }


    // 逐字节与前一字节异或还原，首字节再与 seed 异或
    private static byte[] unscramble(byte[] keyBytes, Integer seed) {
        // Walks back to front so each byte is XORed with its neighbour's still-scrambled value;
        // e.g. {1,3,6} with seed 5 becomes {4,2,5}. The array is changed in place.
        for (int i = keyBytes.length - 1;i>0; i--) {
            keyBytes[i] ^= keyBytes[i - 1];
        }
        if (keyBytes.length > 0) keyBytes[0] ^= seed;
        return keyBytes;
    }
}
