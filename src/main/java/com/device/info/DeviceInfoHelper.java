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

    /** The device-specific part of a request's signature: the install's unique id. */
    public static String getDeviceIdentifier() {
        return getDeviceUniqueId();
    }

    /** The install's hashed id, sent with the update check. */
    public static String getCombinedHashedId() {
        return getHashedInstallKey();
    }
}
