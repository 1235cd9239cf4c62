/*
 * Static stream helpers: close without throwing, drain a stream into a byte array, and format
 * bytes as lowercase hex, two characters per byte.
 */
package com.xiaomi.ad.common.io;

import app.strings.AltStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] readAllBytes(InputStream stream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Position stays 0, so each read refills the buffer from the start and the chunk is copied
        // out before the next read.
        byte[] buf = new byte[8192];
        int position = 0;
        int count;
        try {
            // The loop also ends on a zero-byte read, not only at end of stream (-1).
            while ((count = stream.read(buf, position, buf.length - position)) > 0) {
                bos.write(buf, 0, count);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here on success and on failure alike, so it must not
            // be reused afterwards.
            closeQuietly(stream);
            closeQuietly(bos);
        }
        return null;
    }

    public static String toHexString(byte[] bytes) {
        if (null == bytes) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking maps signed bytes to 0–255, so -1 becomes "ff" rather than a negative hex
            // value. A value such as 10 gives "a", and the loop then prefixes it to reach two
            // characters.
            String hex = Integer.toHexString(aByte & 0xFF);
            while (hex.length() < 2) {
                hex = AltStringDecoder.decode(new byte[]{46}, 30) + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
