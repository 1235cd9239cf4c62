/*
 * Loads single feed ads from the mediation SDK for each AdRequest and manages their lifetime.
 * loadAd starts an asynchronous load, and its FeedAdListener stores the resulting AdConfig in
 * feedAds under the request id. When the ad's view or container is ready, the callbacks call
 * registerAdViews through the static helpers, guarded by currentId, and it routes SDK interaction
 * and video events back to the request and to the AdConfig's video callback. destroyAd and
 * removeAdView drop entries by request id.
 */
package ad.reward.video;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import ad.container.AdManager2;
import ad.container.ActivityCallback;
import ad.container.AdRequest;
import app.core.ad.data.AdConfig;
import ad.splash.SplashAdManager;
import app.storage.util.ScreenUtils;
import app.storage.util.LogUtil;
import app.storage.util.ScreenSize;
import app.storage.view.ViewUtils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader {

    /**
     * Set by initialize to the smaller screen dimension.
     */
    public int adWidth;
    public SparseArray<Integer> requestCodes = new SparseArray<>();
    /**
     * Holds an AdConfig for each request id. FeedAdListener fills it, and destroyAd and
     * removeAdView read it and remove from it.
     */
    public SparseArray<AdConfig> feedAds = new SparseArray<>();
    public SparseArray<FrameLayout> adLayouts = new SparseArray<>();
    /**
     * Holds the id of the request whose views were last registered. It starts at -2, so the first
     * ready callback registers unless a request's id is itself -2.
     */
    public int currentId = -2;

    /**
     * These static accessors let ContainerCallback, ViewCallback and FeedAdListener reach this
     * loader's state.
     */
    public static int getCurrentId(FeedAdLoader loader) {
        return loader.currentId;
    }

    /**
     * Returns the id it stored.
     */
    public static int setCurrentId(FeedAdLoader loader, int id) {
        loader.currentId = id;
        return id;
    }

    public static SparseArray getFeedAds(FeedAdLoader loader) {
        return loader.feedAds;
    }

    public static void doRegisterAdViews(FeedAdLoader loader, Activity activity, AdRequest adRequest, AdConfig adConfig, ViewGroup adContainer, List clickViews, FrameLayout.LayoutParams adLayoutParams) {
        loader.registerAdViews(activity, adRequest, adConfig, adContainer, clickViews, adLayoutParams);
    }

    public void onAdPrepared(AdRequest adRequest, ActivityCallback adPlacement) {
    }

    public void onAdClosed(AdRequest adRequest) {
        destroyAd(adRequest);
    }

    /**
     * Removes the request's requestCodes and feedAds entries but does not destroy the SDK ad. The
     * layout is detached and dropped from adLayouts only when it has a parent, so an unattached
     * layout stays mapped. Any exception is swallowed.
     */
    public void removeAdView(AdRequest adRequest) {
        try {
            int id = adRequest.getId();
            this.requestCodes.remove(id);
            this.feedAds.remove(id);
            FrameLayout layout = this.adLayouts.get(id);
            if (layout != null && layout.getParent() != null) {
                ViewUtils.removeFromParent(layout);
                this.adLayouts.remove(id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Destroys the SDK ad held by the request's AdConfig and removes its entry. A null request, or
     * an id with no entry, does nothing beyond the log line. It runs on close and on retry.
     */
    public void destroyAd(AdRequest adRequest) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 151));
        if (adRequest != null) {
            AdConfig adConfig = this.feedAds.get(adRequest.getId());
            if (adConfig != null) {
                MMFeedAd ad = (MMFeedAd) adConfig.getFeedAd();
                if (ad != null) {
                    ad.destroy();
                }
                this.feedAds.remove(adRequest.getId());
            }
        }
    }

    public void loadAd(AdRequest adRequest) {
        // The load is bound to the current top activity. Without one, the request gets an error
        // and no load starts.
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity == null) {
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 8));
            adRequest.reportError(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 136), "", "");
            return;
        }
        MMAdFeed mmAdFeed = new MMAdFeed(activity, adRequest.getPlacementId());
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for one ad per request; FeedAdListener uses only the first.
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        // Results arrive asynchronously in FeedAdListener, which carries this loader, the request
        // and the activity.
        mmAdFeed.load(adConfig, new FeedAdListener(this, adRequest, activity));
    }

    /**
     * Registers adContainer with the SDK feed ad stored in adConfig. The container is the only
     * entry in the view list, and the caller's click views and layout params are passed along with
     * it. Shown and click events go straight to the request.
     */
    public final void registerAdViews(Activity activity, final AdRequest adRequest, final AdConfig adConfig, final ViewGroup adContainer, final List<View> clickViews, FrameLayout.LayoutParams adLayoutParams) {
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 239));
        List<View> views = new ArrayList<>();
        views.add(adContainer);
        ((MMFeedAd) adConfig.getFeedAd()).registerView(activity, adContainer, adContainer, views, clickViews, adLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
            public void onAdShown(MMFeedAd feedAd) {
                adRequest.onShown();
            }

            public void onAdClicked(MMFeedAd feedAd) {
                adRequest.onClick();
            }

            // An SDK error is logged and reported on the request, with the code as a string and
            // the external code and message in the detail. An event with the request's event name
            // is then sent to AdManager2.
            public void onAdError(MMFeedAd feedAd, MMAdError error) {
                StringBuilder buf = new StringBuilder();
                buf.append(ByteStringDecoder.decode(new byte[]{}, 102));
                buf.append(error.errorCode);
                buf.append(ByteStringDecoder.decode(new byte[]{}, 210));
                buf.append(error.externalErrorCode);
                buf.append(StringDecoder.decode(new byte[]{}, 220));
                buf.append(error.errorMessage);
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 84), buf.toString());
                adRequest.reportError(StringDecoder.decode(new byte[]{}, 8), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{}, 132) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 160) + error.errorMessage);
                AdManager2.getInstance().reportEvent(adRequest.getEventName());
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onVideoLoaded(int duration) {
                // Each video event looks up the AdConfig's video callback when it fires. A
                // callback set after registration is therefore still used, and when none is set
                // the event is dropped.
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoLoad();
                }
            }

            @Override
            public void onVideoStart() {
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long position, long duration) {
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoAdError(mmAdError.errorCode, ByteStringDecoder.decode(new byte[]{}, 49) + mmAdError.errorMessage);
                }
            }

            @Override
            public void onVideoCompleted() {
                if (adConfig.getVideoCallback() != null) {
                    adConfig.getVideoCallback().onVideoAdComplete();
                }
            }
        });
    }

    /**
     * Takes the smaller screen dimension as adWidth, giving 1080 from a 1080 by 2340 screen in
     * either orientation. The params are ignored and the result is always true.
     */
    public boolean initialize(String... params) {
        ScreenSize currentSize = ScreenUtils.getScreenSize(SplashAdManager.getInstance().getApplication());
        this.adWidth = currentSize.getFirst();
        int second = currentSize.getSecond();
        if (this.adWidth > second) {
            this.adWidth = second;
        }
        return true;
    }

    public void requestAd(AdRequest adRequest) {
        loadAd(adRequest);
    }

    public void loadForType(AdRequest adRequest) {
        String adType = adRequest.getAdType();
        // 65535 means no match. A branch is set only when both the hash and the equals check
        // match, so a different string with a colliding hash does not count.
        char branch = 65535;
        // Only the four recognised ad types are loaded
        switch (adType.hashCode()) {
            case -2143881299:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 203))) {
                    branch = 0;
                    break;
                }
                break;
            case -1733298371:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}, 167))) {
                    branch = 1;
                    break;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 172))) {
                    branch = 2;
                    break;
                }
                break;
            case 108417:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}, 201))) {
                    branch = 3;
                    break;
                }
                break;
            default:
                break;
        }
        // All four recognised types take the same loadAd path. Any other type returns without
        // loading or reporting anything.
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 3:
                loadAd(adRequest);
                return;
            default:
                return;
        }
    }
}
