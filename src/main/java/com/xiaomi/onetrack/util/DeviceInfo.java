package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;
import java.util.TimeZone;

/** The device's properties that the pipeline's events and requests carry, and the switches that stop its parts. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Whether the device's system gives the OAID itself (a device part: this host's system has no such service). */
    public static boolean usesBuiltInOaid() {
        return false;
    }

    public static String getBrand() {
        return DeviceUtil.getBrand();
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getRegionCode() {
        return getRegion();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContext.getContext()).toString();
    }

    public static String getCarrier() {
        TelephonyManager telephony = telephony();
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public static String getIsp() {
        TelephonyManager telephony = telephony();
        return telephony == null ? "" : telephony.getSimOperator();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** A device-level international setting; this host's system has none. */
    public static boolean hasInternationalOverride() {
        return false;
    }

    public static boolean isInternationalOverride() {
        return false;
    }

    /** The pipeline runs international only where the device says so. */
    public static boolean isInternational() {
        return hasInternationalOverride() && isInternationalOverride();
    }

    // The parts that ask under a tag stop while the interval config's switch for that tag is on.

    public static boolean isBlocked(String tag) {
        return AppInfo.getInstance().isSwitchedOff(tag);
    }

    public static boolean isDisabled(String tag) {
        return AppInfo.getInstance().isSwitchedOff(tag);
    }

    public static boolean isRestricted(String tag) {
        return AppInfo.getInstance().isSwitchedOff(tag);
    }

    public static boolean isEmpty(String tag) {
        return AppInfo.getInstance().isSwitchedOff(tag);
    }
}
