package app.storage.util;

public final class StringCodec {
    public static String encode(String input) {
        final byte[] bytes = input.getBytes();
        return EventStore.call(bytes);
    }

    public static String decode(String thought) {
        final byte[] bytes = EventStore.decodeBytes(thought);
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }
}
