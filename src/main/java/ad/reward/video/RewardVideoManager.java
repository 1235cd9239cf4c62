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

    public String tag = StringDecoder.decode(new byte[]{}, 25);

    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    public boolean rewarded;

    /**
     * 展示激励视频
     */
    public void showAd(AdRequest adRequest, ActivityCallback callback) {
        MMRewardVideoAd mmRewardVideoAd = ads.get(adRequest.getId());
        Activity activity = SplashAdManager.getInstance().getLastActivity();
        if (activity == null) {
            String mmAdError = tag + TextDecoder.decode(new byte[]{}, 227);
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 60), mmAdError);
            adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 37), TextDecoder.decode(new byte[]{}, 118), "", "");
            return;
        }
        if (mmRewardVideoAd != null) {
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmAdRewardVideo) {
                    String mmAdError = tag + StringDecoder.decode(new byte[]{}, 82);
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 151), mmAdError);
                    AdLimitController.increment();
                    adRequest.onShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmAdRewardVideo) {
                    String mmAdError = tag + StringDecoder.decode(new byte[]{}, 10);
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 23), mmAdError);
                    adRequest.onClicked();
                }

                @Override
                public void onAdError(MMRewardVideoAd mmAdRewardVideo, MMAdError mmAdError) {
                    String errorStr = tag + TextDecoder.decode(new byte[]{}, 155) + mmAdError.errorCode
                            + StringDecoder.decode(new byte[]{}, 172) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 166) + mmAdError.errorMessage;
                    LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 146), errorStr);
                    adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 33), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 72) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 181) + mmAdError.errorMessage);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmAdRewardVideo) {
                    String mmAdError = tag + TextDecoder.decode(new byte[]{}, 73);
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 12), mmAdError);
                    closeAd(adRequest);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmAdRewardVideo) {
                    String mmAdError = tag + StringDecoder.decode(new byte[]{}, 231);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 139), mmAdError);
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmAdRewardVideo) {
                    String mmAdError = tag + TextDecoder.decode(new byte[]{}, 8);
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 44), mmAdError);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmAdRewardVideo, MMAdReward mmAdReward) {
                    String mmAdError = tag + TextDecoder.decode(new byte[]{}, 240);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 252), mmAdError);
                    rewarded = true;
                }
            });
            mmRewardVideoAd.showAd(activity);
        } else {
            String mmAdError = tag + StringDecoder.decode(new byte[]{}, 167);
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 1), mmAdError);
            adRequest.onShowFailed(TextDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 243), "", "");
        }
    }

    /**
     * 加载激励视频
     */
    public void loadAd(AdRequest adRequest) {
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity == null) {
            String mmAdError = tag + TextDecoder.decode(new byte[]{}, 39);
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 155), mmAdError);
            adRequest.onShowFailed(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 76), "", "");
            return;
        }

        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adRequest.getAdUnitId());

        String mmAdError = tag + TextDecoder.decode(new byte[]{}, 234);
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 92), mmAdError);

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;

        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 11);

        adConfig.userId = TextDecoder.decode(new byte[]{}, 193);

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
                String errorStr = tag + StringDecoder.decode(new byte[]{}, 253) + mmAdError.errorCode
                        + StringDecoder.decode(new byte[]{}, 194) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 217) + mmAdError.errorMessage;
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 229), errorStr);
                adRequest.onLoadFailed(TextDecoder.decode(new byte[]{}, 199), "", "" + mmAdError.errorCode, TextDecoder.decode(new byte[]{}, 125) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 179) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String mmAdError = tag + TextDecoder.decode(new byte[]{}, 249);
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 146), mmAdError);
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
                ads.put(id, null);
                mmRewardVideoAd.destroy();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public void closeAd(AdRequest adRequest) {
        if (adRequest != null) {
            if (rewarded) {
                adRequest.onRewarded();
            } else {
                adRequest.onShowFailed(StringDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 69), "", "");
            }
            String mmAdError = tag + StringDecoder.decode(new byte[]{}, 43) + rewarded;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 215), mmAdError);
            adRequest.onClosed();
            if (ads != null && ads.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getKey() == adRequest.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public boolean hasPermissions(String... perms) {
        return true;
    }
}
