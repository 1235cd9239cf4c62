/*
 * Stand-in for the ad SDK's system-property reader (com.xiaomi.ad.common.util): reads
 * android.os.SystemProperties, "" when a property is unset or can't be read.
 */
package com.xiaomi.ad.common.util;

public final class PropertyReader {
    private PropertyReader() {
    }

    public static String read(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }
}
