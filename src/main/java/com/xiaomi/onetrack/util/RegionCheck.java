package com.xiaomi.onetrack.util;

/** Where the OAID may not be read: outside the region its id services serve. */
public final class RegionCheck {
    private RegionCheck() {
    }

    public static boolean isRestricted() {
        return DeviceInfo.isInternational();
    }
}
