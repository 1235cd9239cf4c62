package com.xiaomi.ad.common.device;

import protect.strings.strings.codec.codec.AltStringDecoder;
import protect.strings.strings.codec.codec.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyReader;

public class DeviceIdentifier extends DeviceIdProvider {

    public static boolean isSupported() {
        return !TextUtils.isEmpty(PropertyReader.read(StringDecoder.decode(new byte[]{}, 55)))
                && !TextUtils.isEmpty(PropertyReader.read(AltStringDecoder.decode(new byte[]{}, 213)));
    }

    @Override
    public String getDeviceId(Context context) {
        return ReflectiveIdentifier.readDeviceId(context);
    }
}
