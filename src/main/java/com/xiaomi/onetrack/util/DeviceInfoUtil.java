package com.xiaomi.onetrack.util;

import android.content.Context;

/** The OAID from the device's own system (a device part: this host's system gives none). */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getBuiltInOaid(Context context) {
        return "";
    }
}
