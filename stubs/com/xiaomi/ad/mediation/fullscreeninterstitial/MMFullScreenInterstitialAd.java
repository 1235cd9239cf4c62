// Stand-in for the ad mediation SDK's full-screen interstitial (com.xiaomi.ad.mediation): shown over the
// activity; a click on it is a click, its Close button closes it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMFullScreenInterstitialAd {
    private final String unitId;
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    MMFullScreenInterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onAdVideoSkipped or onAdVideoComplete, while the SDK uses them to
     * report a video interstitial being skipped or finished.
     */
    public void showAd(Activity activity) {
        if (activity == null) {
            listener.onAdRenderFail(this, -1, "no activity");
            return;
        }
        view = StandInAd.adView(activity, unitId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                view = null;
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        }, true);
        StandInAd.addOver(activity, view);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        StandInAd.remove(view);
        view = null;
    }
}
