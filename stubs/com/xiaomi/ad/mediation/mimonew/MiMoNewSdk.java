// Stand-in for the ad mediation SDK's entry (com.xiaomi.ad.mediation): init answers on the main looper,
// success with a context, failure without one.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    private static boolean initialized;

    private MiMoNewSdk() {
    }

    public static void init(final Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                initialized = context != null;
                if (listener == null) {
                    return;
                }
                if (initialized) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(-1);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
