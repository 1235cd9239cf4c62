// Stand-in for the Umeng common SDK's UMConfigure (outside service, not rebuilt):
// keeps the app key, channel and device type that init is given, and answers a device id (ZID) of its own.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean initialized;
    private static String zid;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.initialized = true;
        Log.d("UMConfigure", "init " + appkey + " channel " + channel + " device type " + deviceType);
    }

    // The device id the SDK gives once it is initialised
    public static synchronized String getUmengZID(Context context) {
        if (!initialized) {
            return "";
        }
        if (zid == null) {
            zid = UUID.randomUUID().toString();
        }
        return zid;
    }
}
