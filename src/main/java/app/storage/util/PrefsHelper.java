/*
 * Stores typed values in one SharedPreferences file, most of them under keys formed by joining a
 * category prefix to a key. init must run before any other method, since every method dereferences
 * prefs. Typed getters read the raw value from getAll() and fall back to the default on any type
 * mismatch, while putMap and getNestedMap keep nested maps as JSON text under an unprefixed key.
 */
package app.storage.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder2;

public class PrefsHelper {
    /**
     * Null until init runs; it is set once, and later init calls never replace it.
     */
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 2),
                    Context.MODE_PRIVATE);
        }
    }


    // 分类前缀与键直接拼接
    public static String buildKey(String category, String key) {
        // There is no separator, so ("ab", "c") and ("a", "bc") both map to "abc".
        return category + key;
    }

    public static void remove(String category, String key) {
        // The single-value writers use commit, which writes synchronously and whose result is
        // ignored; putStringSet, putMap and clearAll use apply instead.
        prefs.edit().remove(buildKey(category, key)).commit();
    }

    public static boolean contains(String category, String key) {
        return prefs.contains(buildKey(category, key));
    }

    public static int getInt(String category, String key, int defaultValue) {
        Object value = prefs.getAll().get(buildKey(category, key)); // hidden keys: another type may share it
        // A stored String, a stored Long or a missing entry returns defaultValue instead of
        // throwing ClassCastException as prefs.getInt would.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }


    public static void putInt(String category, String key, int value) {
        prefs.edit().putInt(buildKey(category, key), value).commit();
    }


    public static String getString(String category, String key, String defaultValue) {
        Object value = prefs.getAll().get(buildKey(category, key)); // hidden keys: another type may share it
        return value instanceof String ? (String) value : defaultValue;
    }

    public static void putString(String category, String key, String value) {
        prefs.edit().putString(buildKey(category, key), value).commit();
    }

    public static void putBoolean(String category, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(category, key), value).commit();
    }

    public static boolean getBoolean(String category, String key, boolean defaultValue) {
        Object value = prefs.getAll().get(buildKey(category, key)); // hidden keys: another type may share it
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Uses the key as given, with no category prefix.
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }


    public static void putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }


    public static void putFloat(String category, String key, float value) {
        prefs.edit().putFloat(buildKey(category, key), value).commit();
    }

    public static float getFloat(String category, String key, float defaultValue) {
        Object value = prefs.getAll().get(buildKey(category, key)); // hidden keys: another type may share it
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public static void putLong(String category, String key, long value) {
        prefs.edit().putLong(buildKey(category, key), value).commit();
    }

    public static long getLong(String category, String key, long defaultValue) {
        Object value = prefs.getAll().get(buildKey(category, key)); // hidden keys: another type may share it
        return value instanceof Long ? (Long) value : defaultValue;
    }

    // 以 JSON 字符串形式保存映射
    public static <K, V> void putMap(String prefsKey, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();

        try {
            // Nested Map values become nested JSON objects, e.g. {a={x=1}} is stored as
            // {"a":{"x":"1"}}.
            JSONObject json = new JSONObject(map);
            editor.putString(prefsKey, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure, in which case it carries no change.
        editor.apply();
    }

    // 读取两层 JSON 映射；无数据时返回 null
    public static HashMap<String, HashMap<String, String>> getNestedMap(String prefsKey) {
        // An empty category makes the key the bare prefsKey that putMap writes; a stored empty
        // string also yields null.
        String temp = getString("", prefsKey, ""); // hidden keys: another type may share it
        if (temp.length() > 0) {
            HashMap<String, HashMap<String, String>> resultMap = new HashMap<>();
            try {
                JSONObject json = new JSONObject(temp);
                Iterator it = json.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // getString coerces a nested object into its JSON text, e.g. {"x":"1"}, which
                    // parseStringMap then reads back.
                    HashMap<String, String> value = parseStringMap(json.getString(key));
                    resultMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // After a parse error this holds only the entries read before the error.
            return resultMap;
        }
        return null;
    }

    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> mapping = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.getString(key);
                mapping.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null: bad JSON gives an empty or partial map.
        return mapping;
    }

    public static void clearAll() {
        // Removes every entry in the file, whether prefixed or not.
        prefs.edit().clear().apply();
    }

}
