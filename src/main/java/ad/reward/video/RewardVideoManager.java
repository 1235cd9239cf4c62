/*
 * Loads, shows and tears down rewarded video ads through the mediation SDK, keyed by each
 * AdRequest's id. loadAd builds an MMAdConfig from the splash orientation setting and, on success,
 * stores the ad in ads before telling the request it is loaded and ready. showAd later looks that
 * ad up, attaches listeners and plays it on the last activity. The shared rewarded flag is cleared
 * at show time and set by completion or reward events, and closeAd turns it into either a reward
 * or a show failure before dropping the entry.
 */
package ad.reward.video;

import ad.container.ActivityCallback;
import ad.container.AdRequest;
import ads.config.SplashConfig;
import ads.splash.timer.AdLimitController;
import ad.splash.SplashAdManager;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 激励视频广告
 */
public class RewardVideoManager {

    /**
     * Prefix added to the message of every log call in this class.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 25);

    /**
     * Loaded ads by request id; an id maps to null after destroyAd and is removed entirely by
     * closeAd, and showAd treats both states as nothing to show.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * One flag for every ad this manager shows, so it holds the state of the most recent showAd
     * call only.
     */
    public boolean rewarded;

    /**
     * 展示激励视频
     */
    public void showAd(AdRequest adRequest, ActivityCallback callback) {
        // Looked up before the activity check but used only when an activity exists; a missing
        // activity fails the show even if an ad is loaded.
        MMRewardVideoAd mmRewardVideoAd = ads.get(adRequest.getId());
        Activity activity = SplashAdManager.getInstance().getLastActivity();
        if (activity == null) {
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 60), tag + TextDecoder.decode(new byte[]{}, 227));
            adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 37), TextDecoder.decode(new byte[]{}, 118), "", "");
            return;
        }
        if (mmRewardVideoAd != null) {
            // Cleared before showing so a reward earned in an earlier show does not carry over to
            // this show's close.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmAdRewardVideo) {
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 151), tag + StringDecoder.decode(new byte[]{}, 82));
                    // Counts the impression with the shared limit counter before the request is
                    // told about it.
                    AdLimitController.increment();
                    adRequest.onShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmAdRewardVideo) {
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 23), tag + StringDecoder.decode(new byte[]{}, 10));
                    adRequest.onClicked();
                }

                @Override
                public void onAdError(MMRewardVideoAd mmAdRewardVideo, MMAdError mmAdError) {
                    LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 146), tag + TextDecoder.decode(new byte[]{}, 155) + mmAdError.errorCode
                            + StringDecoder.decode(new byte[]{}, 172) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 166) + mmAdError.errorMessage);
                    adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 33), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 72) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 181) + mmAdError.errorMessage);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmAdRewardVideo) {
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 12), tag + TextDecoder.decode(new byte[]{}, 73));
                    // Whether this close is a reward or a failure is decided in closeAd from the
                    // flag set by the events below.
                    closeAd(adRequest);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmAdRewardVideo) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 139), tag + StringDecoder.decode(new byte[]{}, 231));
                    // Finishing the video counts as earning the reward, even if no onAdReward
                    // event arrives.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmAdRewardVideo) {
                    // Skipping leaves rewarded unchanged, so unless completion or reward already
                    // fired, the close reports a show failure.
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 44), tag + TextDecoder.decode(new byte[]{}, 8));
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmAdRewardVideo, MMAdReward mmAdReward) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 252), tag + TextDecoder.decode(new byte[]{}, 240));
                    rewarded = true;
                }
            });
            mmRewardVideoAd.showAd(activity);
        } else {
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 1), tag + StringDecoder.decode(new byte[]{}, 167));
            adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 243), "", "");
        }
    }

    /**
     * 加载激励视频
     */
    public void loadAd(AdRequest adRequest) {
        // Loading uses the top activity while showing uses the last activity; a null one fails the
        // load at once.
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity == null) {
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 155), tag + TextDecoder.decode(new byte[]{}, 39));
            adRequest.onLoadFailed(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 76), "", "");
            return;
        }

        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adRequest.getAdUnitId());

        LogUtil.debug(TextDecoder.decode(new byte[]{}, 92), tag + TextDecoder.decode(new byte[]{}, 234));

        MMAdConfig adConfig = new MMAdConfig();
        // These sizes are defaults; the orientation branch below overwrites both image dimensions
        // and adds view sizes.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;

        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 11);

        adConfig.userId = TextDecoder.decode(new byte[]{}, 193);

        // An orientation of 0 selects landscape, making image and view 1920 wide by 1080 high; any
        // other value gives portrait at 1080 by 1920.
        boolean horizontal = SplashConfig.getInstance().getOrientation() == 0;
        if (horizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 229), tag + StringDecoder.decode(new byte[]{}, 253) + mmAdError.errorCode
                        + StringDecoder.decode(new byte[]{}, 194) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 217) + mmAdError.errorMessage);
                // The SDK error code goes in the third argument, the external code and message
                // together in the fourth.
                adRequest.onLoadFailed(TextDecoder.decode(new byte[]{}, 199), "", "" + mmAdError.errorCode, TextDecoder.decode(new byte[]{}, 125) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 179) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 146), tag + TextDecoder.decode(new byte[]{}, 249));
                // Stored before onLoaded and onReady so that a showAd triggered from those
                // callbacks finds the ad.
                ads.put(adRequest.getId(), mmRewardVideoAd);
                adRequest.onLoaded();
                adRequest.onReady();
            }
        });
    }

    public void destroyAd(AdRequest adRequest) {
        try {
            int id = adRequest.getId();
            MMRewardVideoAd mmRewardVideoAd = ads.get(id);
            if (mmRewardVideoAd != null) {
                // The key is kept with a null value, so a later showAd for this id fails instead
                // of using the destroyed ad; any exception here is swallowed.
                ads.put(id, null);
                mmRewardVideoAd.destroy();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public void closeAd(AdRequest adRequest) {
        if (adRequest != null) {
            // A close without completion or reward is reported as a show failure, and onClosed
            // follows in both cases.
            if (rewarded) {
                adRequest.onRewarded();
            } else {
                adRequest.onShowFailed(StringDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 69), "", "");
            }
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 215), tag + StringDecoder.decode(new byte[]{}, 43) + rewarded);
            adRequest.onClosed();
            if (ads != null && ads.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator(); iterator.hasNext(); ) {
                    // Drops this request's entry so the same ad is not shown again; removal goes
                    // through the iterator so the map can change while it is being looped over.
                    if (iterator.next().getKey() == adRequest.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Reports every permission as granted, for any arguments including none.
     */
    public boolean hasPermissions(String... perms) {
        return true;
    }
}
