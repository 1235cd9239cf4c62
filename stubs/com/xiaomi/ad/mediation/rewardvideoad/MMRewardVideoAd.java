// Stand-in for the ad mediation SDK's reward video (com.xiaomi.ad.mediation): shown over the activity, it
// plays for StandInAd.VIDEO_MS, then tells of the completed video and the reward; the Close button closes it
// (before the end: no reward); a click on the ad is a click.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMRewardVideoAd {
    private final String unitId;
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private Runnable ending;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    MMRewardVideoAd(String unitId, MMAdConfig config) {
        this.unitId = unitId;
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            listener.onAdError(this, new MMAdError(MMAdError.SHOW_NO_ACTIVITY, "no activity"));
            return;
        }
        view = StandInAd.adView(activity, unitId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, true);
        StandInAd.addOver(activity, view);
        listener.onAdShown(this);
        ending = new Runnable() {
            @Override
            public void run() {
                ending = null;
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
            }
        };
        StandInAd.postDelayed(ending, StandInAd.VIDEO_MS);
    }

    private void close() {
        if (ending != null) {
            StandInAd.cancel(ending);
            ending = null;
            listener.onAdVideoSkipped(this);
        }
        StandInAd.remove(view);
        view = null;
        listener.onAdClosed(this);
    }

    public void destroy() {
        if (ending != null) {
            StandInAd.cancel(ending);
            ending = null;
        }
        StandInAd.remove(view);
        view = null;
    }
}
