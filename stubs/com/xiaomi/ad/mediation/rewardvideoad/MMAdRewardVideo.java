// Stand-in for the ad mediation SDK's reward video loader (com.xiaomi.ad.mediation): fills a request that
// names an ad unit with a plain video ad, else answers the SDK's error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMAdRewardVideo {
    private final Context context;
    private final String unitId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public MMAdRewardVideo(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.check(context, unitId);
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, config));
                }
            }
        });
    }
}
