/*
 * Reports whether two system properties read through PropertyReader are both non-empty, and
 * delegates device ID lookup to ReflectiveIdentifier.
 */
package com.xiaomi.ad.common.device;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyReader;

public class DeviceIdentifier extends DeviceIdProvider {

    public static boolean isSupported() {
        // Both property reads must yield text; one empty value makes the device unsupported.
        return !TextUtils.isEmpty(PropertyReader.read(StringDecoder.decode(new byte[]{}, 55)))
                && !TextUtils.isEmpty(PropertyReader.read(AltStringDecoder.decode(new byte[]{}, 213)));
    }

    @Override
    public String getDeviceId(Context context) {
        return ReflectiveIdentifier.readDeviceId(context);
    }
}
