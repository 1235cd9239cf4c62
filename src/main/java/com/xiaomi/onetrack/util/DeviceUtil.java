package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.event2.AppContext;

/** The device's ids the pipeline sends. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceParam() {
        return Build.DEVICE;
    }

    /** The device's id: a digest of its Android id, so the id itself never leaves the device. */
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : DigestUtil.toHexDigest(androidId);
    }

    /** The IMEI, where the app may read it; "" otherwise. */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The advertising id of international events: its service is not on this host, so it is "". */
    public static String getAmid(Context context) {
        return "";
    }
}
