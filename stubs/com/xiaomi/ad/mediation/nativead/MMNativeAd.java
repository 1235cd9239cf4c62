// Stand-in for the ad mediation SDK's native ad base (com.xiaomi.ad.mediation), which a network adapter extends:
// what the adapter reports and the interactions it tracks are kept in order.
package com.xiaomi.ad.mediation.nativead;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.AdEventRecorder;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class MMNativeAd extends AdEventRecorder {
    protected final Context context;
    protected final AdInternalConfig config;

    public MMNativeAd(Context context, AdInternalConfig config) {
        this.context = context;
        this.config = config;
    }

    public void notifyAdClicked() {
        record("click");
    }

    public void notifyAdShown() {
        record("show");
    }

    public void trackInteraction(String interaction) {
        record("track:" + interaction);
    }
}
