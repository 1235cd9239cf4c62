// Stand-in for the ad mediation SDK's banner (com.xiaomi.ad.mediation): a plain strip in the config's
// container; a click on it is a click, its Close button dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMBannerAd {
    private final String unitId;
    private final MMAdConfig config;
    private ViewGroup view;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdClicked();
    }

    MMBannerAd(String unitId, MMAdConfig config) {
        this.unitId = unitId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no container");
            return;
        }
        view = StandInAd.adView(config.container.getContext(), unitId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                listener.onAdDismissed();
            }
        }, false);
        config.container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        StandInAd.remove(view);
    }
}
