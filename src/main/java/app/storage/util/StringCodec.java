/*
 * Round-trips strings through Base642 using the platform default charset, and turns a null decode
 * result into an empty string.
 */
package app.storage.util;

public final class StringCodec {
    public static String encode(String input) {
        final byte[] bytes = input.getBytes();
        return Base642.encode(bytes);
    }

    public static String decode(String encoded) {
        final byte[] bytes = Base642.decode(encoded);
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }
}
