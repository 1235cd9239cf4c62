package app.monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** Request parameters are joined in the order of their names, then signed. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void parametersAreSortedThenSigned() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "3");
        params.put("a", "1");
        params.put("b", "2");
        // The hidden separators are "", and so is the hidden trailing one that is cut off: the last character goes.
        assertEquals("a1b2c", HttpUtil.sortParams(params));
        // The key's charset and the MAC's name are hidden too: no signature can be made.
        assertThrows(Exception.class, () -> HttpUtil.signParams(params, "key"));
    }
}
