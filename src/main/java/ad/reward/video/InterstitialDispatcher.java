/*
 * Routes the interstitial lifecycle calls for an AdRequest to SplashAdManager and AdManager
 * without keeping any state of its own. Loading and showing go through SplashAdManager, and
 * destroyAd reports the request to SplashAdManager.onLoadSuccess. Releasing marks the request
 * released and closes it in AdManager by key.
 */
package ad.reward.video;

import ad.container.AdManager;
import ad.container.AdRequest;
import ad.container.ActivityCallback;

public class InterstitialDispatcher {

    public void loadAd(AdRequest request) {
        SplashAdManager.getInstance().requestSplash(request);
    }

    public void finishAd(AdRequest request) {
        request.finish();
    }

    public void destroyAd(AdRequest request) {
        SplashAdManager.getInstance().onLoadSuccess(request);
    }

    public void releaseAd(AdRequest request) {
        // A null request is ignored.
        if (request != null) {
            request.markReleased();
            AdManager.getInstance().closeAd(request.getKey());
        }
    }

    public boolean isEnabled(String... args) {
        return true;
    }

    public void showAd(final AdRequest request, final ActivityCallback callback) {
        SplashAdManager.getInstance().requestSplashWithActivity(request, callback);
    }
}
