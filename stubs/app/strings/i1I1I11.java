/*
 * Stand-in for the app's hidden-string decoder of this name. It decodes nothing:
 * it gives back the bytes it is handed as UTF-8 text, whatever the key.
 */
package app.strings;

import java.nio.charset.StandardCharsets;

public final class i1I1I11 {

    public static String i1I1I11(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
