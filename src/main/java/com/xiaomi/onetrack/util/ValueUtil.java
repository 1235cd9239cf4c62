package com.xiaomi.onetrack.util;

/** Values as the pipeline sends them. */
public final class ValueUtil {
    private ValueUtil() {
    }

    /** A missing value is sent as "", and a value without its outer blanks. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}
