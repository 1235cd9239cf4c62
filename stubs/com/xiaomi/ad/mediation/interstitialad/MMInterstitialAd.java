// Stand-in for the ad mediation SDK's interstitial (com.xiaomi.ad.mediation): only its release is called.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
