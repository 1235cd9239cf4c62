/*
 * close and closeQuietly(Closeable) take the same path into the common helper, and readBytes and
 * toHexString are passed straight through.
 */
package com.xiaomi.onetrack.util;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream helpers; the work is com.xiaomi.ad.common.io.IoUtils's. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        com.xiaomi.ad.common.io.IoUtils.closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        com.xiaomi.ad.common.io.IoUtils.closeQuietly(closeable);
    }

    /**
     * A connection isn't Closeable, so it is ended here with disconnect, and null is skipped.
     */
    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    public static byte[] readBytes(InputStream stream) {
        return com.xiaomi.ad.common.io.IoUtils.readAllBytes(stream);
    }

    public static String toHexString(byte[] bytes) {
        return com.xiaomi.ad.common.io.IoUtils.toHexString(bytes);
    }
}
