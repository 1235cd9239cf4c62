/*
 * Provides random jitter around a base number of seconds, and turns a flat JSON object into a map
 * of strings. jsonToMap never throws for bad input and returns an empty map instead.
 */
package app.ad.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MathJsonUtils {
    /**
     * The result falls in [1.2x, 1.5x). For example, 10 gives min 12 and max 15, so the result is
     * 12, 13 or 14.
     */
    public static int randomExpand(int minSeconds) {
        int max = (int) (1.5 * minSeconds);
        int min = (int) (1.2 * minSeconds);
        return randomBetween(min, max);
    }

    public static int randomShrink(int maxSeconds) {

        // For example, 100 gives a result from 85 to 98. For 1, both bounds truncate to 0, so
        // randomBetween returns 0.
        int min = (int) (0.85 * maxSeconds);
        int max = (int) (0.99 * maxSeconds);
        return randomBetween(min, max);

    }

    public static int randomBetween(int min, int max) {
        // The upper bound is exclusive. When max is not above min, the result is 0 rather than
        // min.
        if (max > min) {
            return min + new Random().nextInt(max - min);
        }
        return 0;
    }

    public static HashMap<String, String> jsonToMap(String jsonString) {
        HashMap<String, String> paramsMap = new HashMap<>();

        try {
            // 检查字符串是否为 null 或为空
            if (!TextUtils.isEmpty(jsonString)) {
                // 将字符串转换为 JSONObject
                JSONObject jsonObject = new JSONObject(jsonString);

                // 获取所有的键并将其存入 map 中（空对象没有键）
                JSONArray keysArray = jsonObject.names();

                if (keysArray != null) {
                    for (int i = 0; i < keysArray.length(); i++) {
                        String key = keysArray.getString(i);
                        // getString stores values that are not strings, such as numbers, in their
                        // text form.
                        String value = jsonObject.getString(key);
                        paramsMap.put(key, value);
                    }
                }
            }

        } catch (JSONException exception) {
            // Unparsable JSON is only printed. Because the parse fails before the loop, the
            // returned map is empty.
            exception.printStackTrace();
        }

        return paramsMap;
    }


}
