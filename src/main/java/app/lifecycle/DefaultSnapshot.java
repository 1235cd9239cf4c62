/*
 * Snapshot that adds no entries of its own; getTag always returns an empty string.
 */
package app.lifecycle;

import java.util.HashMap;

public class DefaultSnapshot extends Snapshot {

    @Override
    public void fillMap(HashMap<String, String> map) {
        super.fillMap(map);
    }

    public String getTag() {
        return "";
    }
}
