/*
 * Loads and shows banner ads through the mediation SDK's MMAdBanner, keyed by AdRequest id.
 * initialize sets the banner width from the screen. loadBannerAd builds a bottom-centred
 * container, hands it to the caller and starts a load. The load's listener shows the first
 * returned ad through showBannerAd. Three SparseArrays keyed by request id hold the shared state:
 * SDK banners, their containers, and requests passed to closeAd. Progress is reported back through
 * the AdRequest's notify methods, and removeAd and removeAllBanners detach containers from their
 * parents.
 */
package ad.reward.video;

import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import app.storage.util.ScreenSize;
import app.storage.util.ScreenUtils;
import app.storage.view.DensityUtils;
import app.storage.view.ViewUtils;
import ad.splash.SplashAdManager;
import app.strings.StringDecoder;
import app.strings.StringDecoderAlt;
import ad.container.ActivityCallback;
import ad.container.AdRequest;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAdManager {

    /**
     * Banner width in pixels; initialize sets it to the shorter screen side and loadBannerAd
     * converts it to dp.
     */
    public int adWidth;
    /**
     * SDK banner instances keyed by request id; added after each load call and removed by
     * removeAllBanners, closeAd and removeAd.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<MMAdBanner>();
    /**
     * Container views keyed by the same ids as banners; removing an entry also detaches its view
     * from the parent.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<FrameLayout>();
    /**
     * Requests recorded by closeAd, keyed by id; onAdShow walks this map and then clears it.
     */
    public SparseArray<AdRequest> ads = new SparseArray<AdRequest>();

    /**
     * Delay in milliseconds before scheduleLoad runs a load; the default 0 posts it without
     * waiting.
     */
    public int retryDelay = 0;

    public void loadBannerAd(final AdRequest request, final ActivityCallback callback) {
        final Activity activity = callback.getActivity();
        // Without an activity no container can be built, so the request fails at once and nothing
        // is stored.
        if (activity == null) {
            LogUtil.debugMessage(StringDecoderAlt.decode(new byte[]{}, 57),
                    StringDecoderAlt.decode(new byte[]{}, 34));
            request.notifyError(StringDecoder.decode(new byte[]{}, 184),
                    StringDecoderAlt.decode(new byte[]{}, 10), "", "");
            return;
        }

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 130));
        MMAdConfig mAdConfig = new MMAdConfig();
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        // The caller gets the container before the ad loads, so it can place it on screen while
        // the SDK fills it.
        callback.onViewAction(layout, StringDecoderAlt.decode(new byte[]{}, 151));

        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 640;
        mAdConfig.imageHeight = 100;
        // viewWidth is in dp; if pxToDp yields 392, the height below is 392 * 54 / 360 = 58 after
        // integer truncation, and 360 gives exactly 54.
        mAdConfig.viewWidth = DensityUtils.pxToDp(activity, adWidth);
        // keep a 360:54 banner aspect ratio
        mAdConfig.viewHeight = mAdConfig.viewWidth * 54 / 360;
        mAdConfig.setBannerContainer(layout);
        mAdConfig.setBannerActivity(activity);
        MMAdBanner banner = new MMAdBanner(activity, request.getAdUnitId());
        banner.onCreate();
        banner.load(mAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                LogUtil.debugMessage(StringDecoderAlt.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 97) + mmAdError.errorCode
                        + StringDecoderAlt.decode(new byte[]{}, 173) + mmAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 60) + mmAdError.errorMessage);
                request.notifyError(StringDecoder.decode(new byte[]{}, 136), "", mmAdError.errorCode + "",
                        StringDecoderAlt.decode(new byte[]{}, 127) + mmAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 137) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // notifyLoaded runs before the state check, so the request is marked loaded even
                // when the ad is then rejected.
                request.notifyLoaded();
                // Only a request still in STATE_WAITING is shown; any other state reports an error
                // instead of displaying the result.
                if (request.getState() == AdRequest.STATE_WAITING) {
                    if (list != null && list.size() > 0) {
                        LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 147),
                                StringDecoderAlt.decode(new byte[]{}, 247));
                        // Only the first ad in the list is shown; any others are ignored.
                        showBannerAd(request, list.get(0));
                    } else {
                        LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 214),
                                StringDecoder.decode(new byte[]{}, 58));
                        request.notifyError(StringDecoderAlt.decode(new byte[]{}, 146),
                                StringDecoder.decode(new byte[]{}, 236), "", "");
                    }
                } else {
                    request.notifyError(StringDecoder.decode(new byte[]{}, 159),
                            StringDecoder.decode(new byte[]{}, 155), "", "");
                }
            }
        });

        // Both maps use the request id as key, so a later load with the same id replaces these
        // entries.
        banners.put(request.getId(), banner);
        layouts.put(request.getId(), layout);
    }

    /**
     * Shows a loaded ad and maps its SDK callbacks onto the request: render failure reports an
     * error and then a close, dismissal closes, a click notifies click.
     */
    public final void showBannerAd(final AdRequest request, MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                request.notifyShow();
                // register every pending ad that belongs to the shown request
                for (int i = 0; i < ads.size(); i++) {
                    // closeAd puts back under the same key, so the map's size and indices stay
                    // stable during this loop.
                    int key = ads.keyAt(i);
                    AdRequest v = ads.get(key);
                    if (v.getId() == request.getId()) {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 150) + key);
                        // closeAd also runs removeAllBanners, which detaches every container this
                        // manager holds.
                        closeAd(v);
                    }
                }
                // Every stored request is dropped, matching or not, before the show is reported
                // complete.
                ads.clear();
                request.notifyShowComplete();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                LogUtil.debugMessage(StringDecoderAlt.decode(new byte[]{}, 130),
                        StringDecoderAlt.decode(new byte[]{}, 246));
                request.notifyError(StringDecoder.decode(new byte[]{}, 65), "", errorCode + "", errorMessage);
                request.notifyClose();
            }

            @Override
            public void onAdDismissed() {
                LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 160),
                        StringDecoderAlt.decode(new byte[]{}, 14));
                request.notifyClose();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 139),
                        StringDecoder.decode(new byte[]{}, 219));
                request.notifyClick();
            }
        });
    }

    public void scheduleLoad(AdRequest request, ActivityCallback callback) {
        LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 38), StringDecoderAlt.decode(new byte[]{}, 220));
        // Posts the load through MainThreadRunner after retryDelay milliseconds rather than
        // loading on the calling thread.
        MainThreadRunner.postDelayed(() -> loadBannerAd(request, callback), retryDelay);
    }

    public void releaseAd(AdRequest request) {
        request.release();
    }

    public void removeAllBanners() {
        // Walks backwards because removing from a SparseArray shifts later indices; a forward loop
        // would skip entries.
        for (int i = banners.size() - 1; i >= 0; --i) {
            int key = banners.keyAt(i);
            banners.remove(key);
            FrameLayout layout = layouts.get(key);
            if (layout != null) {
                ViewUtils.removeFromParent(layout);
                layouts.remove(key);
            }
        }
    }

    public void closeAd(AdRequest request) {
        // Every banner and container is cleared first, even when request is null.
        removeAllBanners();
        if (request == null) {
            return;
        }

        MMAdBanner banner = banners.get(request.getId());
        if (banner != null) {
            banners.remove(request.getId());
        }
        // The request is recorded in ads, which onAdShow later walks, and is then told it closed.
        ads.put(request.getId(), request);
        request.notifyClose();
    }

    /**
     * params is never read and the result is always true.
     */
    public boolean initialize(String... params) {
        ScreenSize screenSize = ScreenUtils.getScreenSize(SplashAdManager.getInstance().getApplication());
        adWidth = screenSize.getFirst();
        int height = screenSize.getSecond();
        // Takes the shorter side so the banner fits in either orientation: 1080 x 2340 and 2340 x
        // 1080 both give 1080.
        if (adWidth > height) {
            adWidth = height;
        }
        return true;
    }

    public void removeAd(AdRequest request) {
        // Any exception, including one from a null request, is caught and ignored, so this never
        // throws to the caller.
        try {
            int id = request.getId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewUtils.removeFromParent(layout);
                layouts.remove(id);
            }
            ads.remove(id);
        } catch (Exception ignored) {
        }
    }

}
