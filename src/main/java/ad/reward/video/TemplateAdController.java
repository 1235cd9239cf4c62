/*
 * Serves template ads by passing loading to the native handler and showing, closing and releasing
 * through NativeAdProxy, with each ad found by its request id.
 */
package ad.reward.video;

import ad.container.ActivityCallback;
import ad.container.AdRequest;
import ad.container.NativeAdProxy;

/**
 * The template ads: loaded as feed ads, shown through the native templates ({@link NativeAdProxy}),
 * closed and released with them.
 */
public class TemplateAdController {

    /**
     * Takes no setup and ignores its arguments.
     */
    public boolean initialize(String... params) {
        return true;
    }

    public void loadAd(AdRequest request) {
        RequestDispatcher.getInstance().nativeHandler.loadAd(request);
    }

    public void showAd(AdRequest request, ActivityCallback callback) {
        // A failure is reported only when the proxy did not dispatch and holds no native data for
        // this id. If data exists but dispatch returns false, nothing is reported.
        if (!NativeAdProxy.getInstance().dispatchNativeAd(request, callback)
                && NativeAdProxy.getInstance().getNativeData(request.getId()) == null) {
            request.onShowFailed("", "no native data", "", "");
        }
    }

    public void closeAd(AdRequest request) {
        NativeAdProxy.getInstance().closeNativeAdById(request.getId());
    }

    public void releaseAdSlot(AdRequest request) {
        NativeAdProxy.getInstance().removeNativeData(request.getId());
    }
}
