// Stand-in for the ad mediation SDK's feed (native) loader (com.xiaomi.ad.mediation): fills a request that
// names an ad unit with one plain feed ad, else answers the SDK's error.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final Context context;
    private final String unitId;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }

    public MMAdFeed(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.check(context, unitId);
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(unitId)));
                }
            }
        });
    }
}
