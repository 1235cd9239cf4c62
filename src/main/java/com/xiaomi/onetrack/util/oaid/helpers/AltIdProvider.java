package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidStatus;

/** The second id service tried: the one that answers {@link IOaidStatus}, unless it says the OAID is limited. */
public class AltIdProvider extends PrimaryIdProvider {

    @Override
    public String getOaid(Context context) {
        IBinder binder = bind(context, IOaidStatus.class.getName());
        try {
            if (binder == null) {
                return "";
            }
            IOaidStatus status = new IOaidStatus.Proxy2(binder);
            return status.isOaidLimited() ? "" : status.getOaid();
        } finally {
            release(context);
        }
    }
}
