package app.resources.ids3;

import android.content.Context;

import com.device.info.DeviceInfoHelper;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Starts Umeng with the app's key and channel, and hands event parameters on to it.
 */
public final class UmengStats {

    private UmengStats() {
    }

    public static void initialize(Context context) {
        UMConfigure.init(context, DeviceInfoHelper.getDeviceKey(), DeviceInfoHelper.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    // A copy of the event's parameters, which already carry the common ones, for Umeng to keep
    public static HashMap<String, Object> withCommonParams(HashMap<String, Object> params) {
        return new HashMap<String, Object>(params);
    }
}
