// Stand-in for the ad mediation SDK's banner loader (com.xiaomi.ad.mediation): fills a request that names an
// ad unit with one plain banner for the config's container, else answers the SDK's error.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String unitId;

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public MMAdBanner(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.check(context, unitId);
                if (error == null && config.container == null) {
                    error = new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no banner container");
                }
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(unitId, config)));
                }
            }
        });
    }
}
