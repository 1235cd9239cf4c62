package com.device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

import ad.splash.SplashAdManager;
import app.config.ConfigManager;
import app.storage.util.MmkvStore;

/**
 * The device's and the app's identity: brand, channel, app key, the install's unique id.
 */
public final class DeviceInfoHelper {

    private static final String KEY_UNIQUE_ID = "device.unique_id";

    private DeviceInfoHelper() {
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** The channel the app was distributed through: the install's referrer. */
    public static String getChannel() {
        return ConfigManager.obtain().getValue("app.channel");
    }

    public static String getDeviceChannelId() {
        return getChannel();
    }

    /** The app's key with its servers. */
    public static String getDeviceKey() {
        return ConfigManager.obtain().getValue("app.key");
    }

    /** An id made once for this install and kept. */
    public static String getDeviceUniqueId() {
        String id = MmkvStore.getString(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            MmkvStore.putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    public static String getAppLabel() {
        Context context = SplashAdManager.getInstance().getContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Stands in for the app's decoder of its hidden server addresses: like the hidden-string
     * decoders it decodes nothing and gives back the text it is handed, whatever the key.
     */
    public static String encodeWithKeys(String text, String key) {
        return text;
    }

    /** The install's unique id, hashed (MD5, hex). */
    public static String getHashedInstallKey() {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(getDeviceUniqueId().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Kept values that nothing in the tree stores yet: "" or 0 until something does.
    public static String getStoredCarrierInfo() {
        return MmkvStore.getString("device.carrier", "");
    }

    public static String getStoredUserId() {
        return MmkvStore.getString("device.user_id", "");
    }

    public static String getToken() {
        return MmkvStore.getString("device.token", "");
    }

    public static int getUserLaunchCount() {
        return MmkvStore.getInt("device.launch_count", 0);
    }

    public static int getUserGoodsCount() {
        return MmkvStore.getInt("device.goods_count", 0);
    }

    public static int getItemCount() {
        return MmkvStore.getInt("device.item_count", 0);
    }

    // Device identity, for app.device.identity.DeviceIdManager.
    private static final String KEY_ANDROID_ID = "device.android_id";
    private static final String KEY_IMEI = "device.imei";

    /** The system's Android id, read once and kept. */
    public static String getStoredDeviceId() {
        String id = MmkvStore.getString(KEY_ANDROID_ID, "");
        Context context = SplashAdManager.getInstance().getContext();
        if (TextUtils.isEmpty(id) && context != null) {
            id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) {
                MmkvStore.putString(KEY_ANDROID_ID, id);
            }
        }
        return id == null ? "" : id;
    }

    public static String getHardwareName() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /** The IMEI that {@link #fetchImei()} last read, or "". */
    public static String getCachedImei() {
        return MmkvStore.getString(KEY_IMEI, "");
    }

    /** Reads the IMEI (none without the phone permission) and keeps it. */
    public static String fetchImei() {
        String imei = "";
        Context context = SplashAdManager.getInstance().getContext();
        try {
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getImei();
            }
        } catch (Throwable e) {
            imei = "";
        }
        if (!TextUtils.isEmpty(imei)) {
            MmkvStore.putString(KEY_IMEI, imei);
        }
        return imei == null ? "" : imei;
    }

    /** A system property (android.os.SystemProperties), or "". */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The device's serial number (none without the phone permission). */
    public static String getDeviceSerialNumber() {
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return Build.UNKNOWN;
        }
    }

    public static String getBuildId() {
        return Build.ID == null ? "" : Build.ID;
    }

    /** When the device last booted, in milliseconds since the epoch. */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                hex.append(String.format("%02x", b));
            }
        }
        return hex.toString();
    }

    // Ad members, for ad.container.AdManager and ad.reward.video.AdSdkInitializer.

    /** The ad SDK's test mode: 1 when the stored flag is set. */
    public static int getStoredFlag() {
        return MmkvStore.getInt("device.ad_test_flag", 0);
    }

    /** 0 when the app runs where ads must not show (a debugger attached), else 1. */
    public static int checkEnvironmentRisk() {
        return android.os.Debug.isDebuggerConnected() ? 0 : 1;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    // For app.resources.ids2.DeviceInfo2 (the analytics part's device record).

    /** The channel, or the install's id when there is none. */
    public static String getChannelOrDeviceId() {
        String channel = getChannel();
        return TextUtils.isEmpty(channel) ? getDeviceUniqueId() : channel;
    }

    public static String getAppPackageName() {
        Context context = SplashAdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersionName() {
        Context context = SplashAdManager.getInstance().getContext();
        try {
            String name = context == null ? null
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 when offline, 1 on a mobile network, 2 on Wi-Fi. */
    public static int getNetworkType() {
        Context context = SplashAdManager.getInstance().getContext();
        try {
            android.net.ConnectivityManager cm = context == null ? null
                    : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 2 : 1;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The SIM operator's numeric code (MCC and MNC), or 0. */
    public static int getCarrierType() {
        Context context = SplashAdManager.getInstance().getContext();
        try {
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? "" : tm.getSimOperator();
            return TextUtils.isEmpty(operator) ? 0 : Integer.parseInt(operator);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The value the analytics remote config answered with. */
    public static String getRemoteConfigValue() {
        return analytics.device.network.ConfigStore.getInstance().remoteValue;
    }

    /** The connected Wi-Fi network's name, or "". */
    public static String getWifiSsid() {
        Context context = SplashAdManager.getInstance().getContext();
        try {
            android.net.wifi.WifiManager wm = context == null ? null
                    : (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getSSID();
            return ssid == null ? "" : ssid;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The app's key, hashed (MD5, hex). */
    public static String getHashedDeviceKey() {
        try {
            return bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(getDeviceKey().getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    // Kept values that nothing in the tree stores yet: "" or 0 until something does.
    public static String getStoredPreferenceValue() {
        return MmkvStore.getString("device.preference", "");
    }

    public static String readMmkvValue(Context context) {
        return MmkvStore.getString("device.account", "");
    }

    public static String getValidatedStoredId() {
        return MmkvStore.getString("device.validated_id", "");
    }

    public static String readStoredString() {
        return MmkvStore.getString("device.stored", "");
    }

    /** The device-specific part of a request's signature: the install's unique id. */
    public static String getDeviceIdentifier() {
        return getDeviceUniqueId();
    }

    /** The install's hashed id, sent with the update check. */
    public static String getCombinedHashedId() {
        return getHashedInstallKey();
    }
}
