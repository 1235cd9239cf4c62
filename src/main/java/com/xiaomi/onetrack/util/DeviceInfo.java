package com.xiaomi.onetrack.util;

/** Whether the device's system gives the OAID itself (a device part: this host's system has no such service). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean usesBuiltInOaid() {
        return false;
    }
}
