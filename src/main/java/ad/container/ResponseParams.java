/*
 * Turns a JSON response into a string map through MathJsonUtils and keeps it only when a required
 * key is present. Lookups by key return an empty string when there is no map or no value, and
 * three accessors read fixed keys.
 */
package ad.container;

import app.ad.util.MathJsonUtils;
import app.strings.TextDecoder;
import java.util.HashMap;

/**
 * 响应参数解析类
 * <p>保存解析后的键值映射并按键取值</p>
 */
public class ResponseParams {

    /** 参数映射表 */
    public HashMap<String, String> params = null;

    public ResponseParams() {
    }

    public ResponseParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * 解析响应
     * 
     * @param response 响应字符串
     * @return 解析是否成功
     */
    public boolean parseResponse(String response) {
        HashMap<String, String> map = MathJsonUtils.jsonToMap(response);
        // Without the required key, the result is discarded and any earlier params stay in place.
        if (map.containsKey(TextDecoder.decode(new byte[]{}, 241))) {
            this.params = map;
            return true;
        }
        return false;
    }

    /**
     * 获取指定参数值
     * 
     * @param key 参数键名
     * @return 参数值（不存在时返回空字符串）
     */
    public String getParam(String key) {
        // No map and a missing key both give "", so an absent key looks the same as an empty
        // value.
        String ret = this.params != null ? this.params.get(key) : null;
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public String getFirstParam() {
        return getParam(TextDecoder.decode(new byte[]{}, 23));
    }

    public String getSecondParam() {
        return getParam(TextDecoder.decode(new byte[]{}, 24));
    }

    public String getThirdParam() {
        return getParam(TextDecoder.decode(new byte[]{}, 57));
    }

}
