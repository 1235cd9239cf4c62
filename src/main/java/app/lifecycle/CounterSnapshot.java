/*
 * Snapshot that adds an int count, default 0, to the base code and label entries under its own
 * decoded key.
 */
package app.lifecycle;

import app.strings.ByteStringDecoder;

import java.util.HashMap;

public class CounterSnapshot extends Snapshot {

    public int count = 0;

    @Override
    public void fillMap(HashMap<String, String> map) {
        // The base entries go in first, so a key clash would leave the count's value in place.
        super.fillMap(map);

        map.put(ByteStringDecoder.decode(new byte[]{}, 2), String.valueOf(this.count));
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
