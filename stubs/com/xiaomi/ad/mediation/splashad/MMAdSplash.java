// Stand-in for the ad mediation SDK's splash (com.xiaomi.ad.mediation): fills a request that names an ad unit
// with a plain ad in the config's container, which dismisses itself after the config's time-out; a click on it
// is a click, its Close button skips it. Else it answers the SDK's error.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMAdSplash {
    private final Context context;
    private final String unitId;

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.check(context, unitId);
                if (error == null && config.container == null) {
                    error = new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                final ViewGroup[] view = new ViewGroup[1];
                final Runnable timeOut = new Runnable() {
                    @Override
                    public void run() {
                        StandInAd.remove(view[0]);
                        listener.onAdDismissed();
                    }
                };
                view[0] = StandInAd.adView(config.container.getContext(), unitId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        StandInAd.cancel(timeOut);
                        StandInAd.remove(view[0]);
                        listener.onAdSkip();
                    }
                }, true);
                config.container.addView(view[0]);
                listener.onAdShow();
                StandInAd.postDelayed(timeOut, config.splashAdTimeOut > 0 ? config.splashAdTimeOut : 5000);
            }
        });
    }
}
