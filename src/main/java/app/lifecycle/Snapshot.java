/*
 * Code and label record, rendered as text. describe builds a fresh HashMap, lets the overridable
 * fillMap populate it, and returns the map's toString. Entry order in that output is not fixed.
 */
package app.lifecycle;

import app.strings.StringDecoder2;

import java.util.HashMap;

public class Snapshot {

    public int code = 0;
    /**
     * If this is set to null, the map stores null and describe prints "null" for it.
     */
    public String label = "";

    public String describe() {
        HashMap<String, String> map = new HashMap<>();
        fillMap(map);
        return map.toString();
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Subclasses call this first and then add their own keys.
     */
    public void fillMap(HashMap<String, String> map) {
        map.put(StringDecoder2.decode(new byte[]{}, 119), String.valueOf(getCode()));
        map.put(StringDecoder2.decode(new byte[]{}, 24), getLabel());
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
