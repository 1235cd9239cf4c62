package ad.reward.video;

import ad.container.AdRequest;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class InterstitialAdCache {
    public SparseArray<MMInterstitialAd> interstitialAds = new SparseArray<>();

    public void destroyAd(AdRequest request) {
        try {
            int key = request.getId();
            MMInterstitialAd adSpec = interstitialAds.get(key);
            interstitialAds.remove(key);
            adSpec.onDestroy();
        } catch (Exception ignored) {

        }
    }

    public boolean isEnabled(String... args) {
        return true;
    }
}
