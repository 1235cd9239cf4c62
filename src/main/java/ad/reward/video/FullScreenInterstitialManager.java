/*
 * Loads, shows and releases full-screen interstitial ads from the mediation SDK, one per
 * AdRequest. loadAd builds an orientation-dependent MMAdConfig and loads through
 * MMAdFullScreenInterstitial. On success it stores the returned ad in adMap under the request id.
 * showAd later looks the ad up by that id, attaches an interaction listener and shows it after a
 * delay. The ad leaves adMap when it closes, fails to render or is passed to destroyAd. adShown is
 * written by the show listener and read on close to decide on the reward.
 */
package ad.reward.video;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import ad.container.AdManager;
import ad.container.AdRequest;
import ad.container.ActivityCallback;
import ad.splash.SplashAdManager;
import ads.config.SplashConfig;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInterstitialManager {
    /**
     * Loaded ads keyed by AdRequest id. An entry exists from a successful load until close, render
     * failure or destroyAd removes it, and a second load with the same id replaces the stored
     * entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> adMap = new SparseArray<>();
    /**
     * One flag for the whole manager, not one per request. It is reset at each showAd, set once
     * the SDK reports the ad on screen, and read by onAdClosed.
     */
    public boolean adShown;

    public void loadAd(final AdRequest request) {
        LogUtil.debug(StringDecoder.decode(new byte[0], 117), ByteStringDecoder.decode(new byte[0], 109) + request.getId());
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        // The SDK config needs an activity to insert the ad into, so without a top activity the
        // request gets a render error and no load is started.
        if (activity == null) {
            LogUtil.debugMessage(StringDecoder.decode(new byte[0], 181), StringDecoder.decode(new byte[0], 159));
            request.onRenderError(StringDecoder.decode(new byte[0], 188), StringDecoder.decode(new byte[0], 124), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // Orientation 0 selects landscape creatives
        boolean isVertical = SplashConfig.getInstance().getOrientation() != 0;
        // Vertical uses a 1080 by 1920 image and view size, and horizontal swaps them to 1920 by
        // 1080. For example, orientation 1, or any other nonzero value, gives the portrait sizes.
        if (isVertical) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }


        // The loader is built from the application context and the request's placement id, and
        // onCreate is called on it before load.
        final MMAdFullScreenInterstitial fullscreenInterstitialAd = new MMAdFullScreenInterstitial(SplashAdManager.getInstance().getApplication(), request.getPlacementId());
        fullscreenInterstitialAd.onCreate();
        fullscreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                LogUtil.debugMessage(StringDecoder.decode(new byte[0], 23), StringDecoder.decode(new byte[0], 54) + mmAdError.errorCode + StringDecoder.decode(new byte[0], 214) + mmAdError.externalErrorCode + ByteStringDecoder.decode(new byte[0], 144) + mmAdError.errorMessage);
                // The SDK error code is passed as its own string, while the external code and
                // message are joined into the last argument.
                request.onLoadError(ByteStringDecoder.decode(new byte[0], 7), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[0], 35) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[0], 21) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 95) + request.getId());
                // The ad is stored before onLoaded and finish run, so it is already in adMap by
                // the time the request reports itself loaded.
                adMap.put(request.getId(), fullScreenInterstitialAd);
                request.onLoaded();
                request.finish();
            }
        });
    }


    /**
     * Removes the entry before destroying it. If no ad is stored for the id, or the request is
     * null, the resulting NullPointerException is caught and nothing else happens.
     */
    public void destroyAd(AdRequest request) {
        try {
            int key = request.getId();
            MMFullScreenInterstitialAd ad = adMap.get(key);
            adMap.remove(key);
            ad.onDestroy();
        } catch (Exception ignored) {

        }
    }

    /**
     * Marks the request released, destroys its stored ad if one exists and asks AdManager to close
     * it by key, while leaving the adMap entry in place. A null request does nothing.
     */
    public void releaseAd(AdRequest request) {
        if (request != null) {
            request.markReleased();
            MMFullScreenInterstitialAd ad = adMap.get(request.getId());
            if (ad != null) {

                ad.onDestroy();
            }
            AdManager.getInstance().closeAd(request.getKey());

        }
    }

    /**
     * Always returns true whatever arguments are passed.
     */
    public boolean isEnabled(String... args) {
        return true;
    }


    /**
     * Needs an activity from the callback and an ad stored by loadAd under the same id. If either
     * is missing, a render error is reported and the method returns before any listener is set.
     */
    public void showAd(final AdRequest request, final ActivityCallback callback) {
        LogUtil.debug(StringDecoder.decode(new byte[0], 209), StringDecoder.decode(new byte[0], 87) + request.getId());
        final MMFullScreenInterstitialAd fullScreenInterstitialAd = adMap.get(request.getId());

        if (callback.getActivity() == null) {
            LogUtil.debug(StringDecoder.decode(new byte[0], 196), ByteStringDecoder.decode(new byte[0], 212));
            request.onRenderError(StringDecoder.decode(new byte[0], 240), StringDecoder.decode(new byte[0], 49), "", "");
            return;
        }
        if (fullScreenInterstitialAd == null || callback.getActivity() == null) {
            LogUtil.debug(StringDecoder.decode(new byte[0], 173), ByteStringDecoder.decode(new byte[0], 189));
            request.onRenderError(StringDecoder.decode(new byte[0], 38), StringDecoder.decode(new byte[0], 190), "", "");
            return;
        }
        // Reset for each show, so the reward depends only on this display reaching onAdShown.
        adShown = false;
        fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtil.debug(StringDecoder.decode(new byte[0], 107), StringDecoder.decode(new byte[0], 209));
                request.onClicked();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], 0), StringDecoder.decode(new byte[0], 242) + request.getId());
                adShown = true;
                request.onShown();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], 166), StringDecoder.decode(new byte[0], 25));
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], 0), ByteStringDecoder.decode(new byte[0], 15));
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtil.debug(StringDecoder.decode(new byte[0], 58), ByteStringDecoder.decode(new byte[0], 17));
                // Reward only if the ad was actually displayed
                if (adShown) {
                    request.onRewardGranted();
                }
                // After close the request is released and the ad is removed and destroyed, so a
                // later showAd with the same id finds nothing and reports a render error.
                request.markReleased();
                adMap.remove(request.getId());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int errorCode, String errorMessage) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], 229), StringDecoder.decode(new byte[0], 182) + errorCode + StringDecoder.decode(new byte[0], 24) + errorMessage);
                // The render error carries the SDK code as a string, and the ad is then dropped
                // from adMap and destroyed.
                request.onRenderError(ByteStringDecoder.decode(new byte[0], 82), "", errorCode + "", errorMessage);
                adMap.remove(request.getId());
                fullScreenInterstitialAd.onDestroy();
            }
        });
        // The show runs 500 ms later through MainThreadRunner, and the activity is read from the
        // callback at that moment, not when it was checked above.
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenInterstitialAd.showAd(callback.getActivity());
            }
        }, 500);
    }
}
