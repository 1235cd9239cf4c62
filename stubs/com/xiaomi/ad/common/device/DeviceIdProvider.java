/*
 * Stand-in for the ad SDK's base of device-id providers (com.xiaomi.ad.common.device):
 * a provider gives the device's id for a context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class DeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
