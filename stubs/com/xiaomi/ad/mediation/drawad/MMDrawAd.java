// Stand-in for the ad mediation SDK's draw (vertical video feed) ad base (com.xiaomi.ad.mediation), which a
// network adapter extends: what the adapter reports is kept in order.
package com.xiaomi.ad.mediation.drawad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.AdEventRecorder;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class MMDrawAd extends AdEventRecorder {
    protected final Context context;
    protected final AdInternalConfig config;

    public MMDrawAd(Context context, AdInternalConfig config) {
        this.context = context;
        this.config = config;
    }

    public void notifyAdShow() {
        record("show");
    }

    public void notifyAdRegisterCreativeViewClicked() {
        record("creative_click");
    }

    public void notifyAdRegisterViewClicked() {
        record("click");
    }

    public void notifyAdSelfViewClick() {
        record("self_click");
    }

    public void notifyAdClickRetry() {
        record("click_retry");
    }
}
