// Stand-in for the Umeng common SDK's UMConfigure (outside service, not rebuilt):
// init logs the app key and channel it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + appkey + " channel " + channel + " device type " + deviceType);
    }
}
