/*
 * Holds interstitial ads from the mediation SDK keyed by request id so each can be removed and
 * destroyed per request. A missing entry or null request is caught silently, and isEnabled always
 * returns true.
 */
package ad.reward.video;

import ad.container.AdRequest;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class InterstitialAdCache {
    public SparseArray<MMInterstitialAd> interstitialAds = new SparseArray<>();

    public void destroyAd(AdRequest request) {
        try {
            int key = request.getId();
            MMInterstitialAd ad = interstitialAds.get(key);
            interstitialAds.remove(key);
            ad.onDestroy();
        } catch (Exception ignored) {

        }
    }

    public boolean isEnabled(String... args) {
        return true;
    }
}
