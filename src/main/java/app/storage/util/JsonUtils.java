/*
 * Reads typed values from a JSONObject and returns the caller's default when the key is absent or
 * its value cannot be read as the requested type.
 */
package app.storage.util;

import org.json.JSONException;
import org.json.JSONObject;

//json get util
public final class JsonUtils {
    public static int getIntOrDefault(JSONObject obj, String key, int defaultVal){
        if(obj.has(key)){
            try {
                return obj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    public static String getStringOrDefault(JSONObject obj, String key, String defaultVal){
        if(obj.has(key)){
            try {
                return obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
}
