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
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 2),
                    Context.MODE_PRIVATE);
        }
    }


    // 分类前缀与键直接拼接
    public static String buildKey(String category, String key) {
        return category + key;
    }

    public static void remove(String myCategory, String key) {
        prefs.edit().remove(buildKey(myCategory, key)).commit();
    }

    public static boolean contains(String myCategory, String key) {
        return prefs.contains(buildKey(myCategory, key));
    }

    public static int getInt(String myCategory, String aNumber, int defaultValue) {
        Object value = prefs.getAll().get(buildKey(myCategory, aNumber)); // hidden keys: another type may share it
        return value instanceof Integer ? (Integer) value : defaultValue;
    }


    public static void putInt(String yourOftenWidth, String prefsKey, int updatedOffset) {
        prefs.edit().putInt(buildKey(yourOftenWidth, prefsKey), updatedOffset).commit();
    }


    public static String getString(String it_may_not_ABD, String prefsKey, String def) {
        Object value = prefs.getAll().get(buildKey(it_may_not_ABD, prefsKey)); // hidden keys: another type may share it
        return value instanceof String ? (String) value : def;
    }

    public static void putString(String yourOftenWidth, String prefsKey, String xxx) {
        prefs.edit().putString(buildKey(yourOftenWidth, prefsKey), xxx).commit();
    }

    public static void putBoolean(String myCategory, String firstKeyword, boolean value) {
        prefs.edit().putBoolean(buildKey(myCategory, firstKeyword), value).commit();
    }

    public static boolean getBoolean(String myCategory, String firstKeyword, boolean defValue) {
        Object value = prefs.getAll().get(buildKey(myCategory, firstKeyword)); // hidden keys: another type may share it
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static Set<String> getStringSet(String namePrefix, Set<String> 数据) {
        return prefs.getStringSet(namePrefix, 数据);
    }


    public static void putStringSet(String namePrefix, Set<String> 数据) {
        prefs.edit().putStringSet(namePrefix, 数据).apply();
    }


    public static void putFloat(String yourOftenWidth, String aGlobalThing, float widthThreshold) {
        prefs.edit().putFloat(buildKey(yourOftenWidth, aGlobalThing), widthThreshold).commit();
    }

    public static float getFloat(String yourOftenWidth, String aGlobalThing, float yourInt) {
        Object value = prefs.getAll().get(buildKey(yourOftenWidth, aGlobalThing)); // hidden keys: another type may share it
        return value instanceof Float ? (Float) value : yourInt;
    }

    public static void putLong(String yourOftenWidth, String bGlobalThing, long lastReadTime) {
        prefs.edit().putLong(buildKey(yourOftenWidth, bGlobalThing), lastReadTime).commit();
    }

    public static long getLong(String yourOftenWidth, String string, long lastreadtimeMillis) {
        Object value = prefs.getAll().get(buildKey(yourOftenWidth, string)); // hidden keys: another type may share it
        return value instanceof Long ? (Long) value : lastreadtimeMillis;
    }

    // 以 JSON 字符串形式保存映射
    public static <K, V> void putMap(String tagMap, Map<K, V> userOptions) {
        SharedPreferences.Editor editor = prefs.edit();

        try {
            JSONObject json = new JSONObject(userOptions);
            editor.putString(tagMap, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    // 读取两层 JSON 映射；无数据时返回 null
    public static HashMap<String, HashMap<String, String>> getNestedMap(String tagMap) {
        String temp = getString("", tagMap, ""); // hidden keys: another type may share it
        if (temp.length() > 0) {
            HashMap<String, HashMap<String, String>> resultMap = new HashMap<>();
            try {
                JSONObject json = new JSONObject(temp);
                Iterator it = json.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    HashMap<String, String> value = parseStringMap(json.getString(key));
                    resultMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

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
        return mapping;
    }

    public static void clearAll() {
        prefs.edit().clear().apply();
    }

}
