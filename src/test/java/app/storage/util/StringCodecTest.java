/*
 * Checks that StringCodec turns "hello" into standard Base64 and that text with quotes, spaces,
 * slashes and plus signs survives an encode followed by a decode.
 */
package app.storage.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** StringCodec encodes text as Base64 (Base642) and decodes it back. */
@RunWith(RobolectricTestRunner.class)
public class StringCodecTest {

    @Test
    public void roundTrip() {
        assertEquals("aGVsbG8=", StringCodec.encode("hello"));
        String text = "{\"id\":42,\"name\":\"a b/c+d\"}";
        assertEquals(text, StringCodec.decode(StringCodec.encode(text)));
    }
}
