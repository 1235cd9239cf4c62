/*
 * Loads and shows a Xiaomi mediation splash ad, then reports its lifecycle either to the stored
 * AdRequest or, when none is stored, as static AdRequest events keyed by slot id. The
 * requestSplash methods store the request and call loadSplash. loadSplash resolves an activity,
 * builds the SDK config and a fresh container, and loads the ad with a listener. Dismiss, skip,
 * error and a missing activity all end in cleanup, which closes and finishes the request and
 * detaches the container. All of this runs through one shared instance, so each new request
 * replaces the request, slotId and container of the previous one.
 */
package ad.reward.video;

import ad.container.ActivityCallback;
import ad.container.AdManager;
import ad.container.AdManager2;
import ad.container.AdRequest;
import ads.config.SplashConfig;
import app.storage.view.ViewUtils;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.SecondaryStringDecoder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 开屏广告管理类
 * 用于管理小米开屏广告的加载、展示等逻辑
 */
public class SplashAdManager {

    /**
     * Created on the first getInstance call and shared by every caller, so the fields below always
     * describe the most recent splash load.
     */
    public static SplashAdManager instance;

    // 当前广告请求回调
    public AdRequest request;

    // 当前广告位ID
    public String slotId;

    // 开屏广告容器
    public FrameLayout container;

    // 广告视图
    public View adView;

    // 日志前缀
    public String logPrefix = StringDecoder.decode(new byte[]{}, 129);

    /**
     * 获取开屏广告管理类实例
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * 开屏广告加载成功回调
     * @param request 广告回调
     */
    public void onLoadSuccess(AdRequest request) {
    }

    /**
     * 请求开屏广告
     * @param request 广告请求回调
     */
    public void requestSplash(AdRequest request) {
        // Stored before loading so that both the missing-activity path and the listener callbacks
        // report to this request; a later call replaces it.
        this.request = request;
        
        // Passing no callback makes loadSplash use the top activity and place the container
        // through the default view path.
        loadSplash(request.getSlotId(), null);
    }

    /**
     * 请求开屏广告
     * @param request 广告请求回调
     * @param activityCallback Activity回调
     */
    public void requestSplashWithActivity(AdRequest request, ActivityCallback activityCallback) {
        this.request = request;
        
        // With a callback, the callback supplies the activity and decides where the container
        // goes.
        loadSplash(request.getSlotId(), activityCallback);
    }

    /**
     * 加载开屏广告
     * @param slotId 广告位ID
     * @param activityCallback Activity回调
     */
    public final void loadSplash(
            String slotId, ActivityCallback activityCallback) {

        // The activity comes from the callback when one is given, otherwise from the top activity
        // tracked by the splash manager in package ad.splash.
        Activity activity = null;
        if (activityCallback != null) {
            activity = activityCallback.getActivity();
        } else {
            activity = ad.splash.SplashAdManager.getInstance().getTopActivity();
        }
        
        // Without an activity no SDK ad can be built, so the error goes to the request if present,
        // otherwise a static ERROR event is sent, and cleanup still runs so the request is
        // finished and closed.
        if (activity == null) {
            if (request != null) {
                request.notifyError(
                        StringDecoder.decode(new byte[]{}, 131), 
                        StringDecoder.decode(new byte[]{}, 244),
                        "", "");
            } else {
                AdRequest.reportEvent(
                        SecondaryStringDecoder.decode(new byte[]{}, 144),
                        AdRequest.Event.ERROR,
                        this.slotId);
            }
            cleanup();
            return;
        }
        
        this.slotId = slotId;
        
        LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 92), logPrefix + StringDecoder.decode(new byte[]{}, 194) + this.slotId);
        
        // 创建小米开屏广告实例
        MMAdSplash splashAd = new MMAdSplash(activity, this.slotId);
        
        // 配置小米广告参数
        MMAdConfig adConfig = new MMAdConfig();

        // The requested creative size is 1080 wide by 1920 high, a portrait full-screen splash.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;

        // 6000 is handed to the SDK as the splash load timeout.
        adConfig.splashAdTimeOut = 6000;
        
        adConfig.setSplashActivity(activity);
        
        // 设置广告容器
        container = new FrameLayout(activity);
        // Container setup is wrapped so that any failure only prints the stack trace and the load
        // still goes ahead, possibly with no container set on the config.
        try {
            // 检查是否提供了自定义视图容器
            if (activityCallback != null) {
                // The callback receives the empty container and is responsible for attaching it to
                // its own layout.
                activityCallback.onViewAction(container, StringDecoder.decode(new byte[]{}, 97));
            } else {
                // 使用默认配置的视图
                adView = SplashConfig.getInstance().createDefaultView(
                        ad.splash.SplashAdManager.getInstance().getLastActivity(), false);
                if (adView != null) {
                    container.addView(adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
                AdManager2.getInstance().getAdContainer(StringDecoder.decode(new byte[]{}, 196))
                    .addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // This runs only if the view setup above did not throw, so a failure leaves the config
            // without a splash container.
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 206), logPrefix + StringDecoder.decode(new byte[]{}, 200));
        
        // 加载小米开屏广告
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                // Dismissal is a terminal event: close is notified, then cleanup finishes the
                // request and removes the container.
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 125), logPrefix + StringDecoder.decode(new byte[]{}, 43));
                
                if (request != null) {
                    request.notifyClose();
                }
                cleanup();
            }
            
            @Override
            public void onAdShow() {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 30), logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 189));
                
                // A stored request gets both a show and an impression notification; without one,
                // separate SHOW and SHOWN events are reported for the slot.
                if (request != null) {
                    // 通知AdRequest回调
                    request.notifyShow();
                    request.notifyImpression();
                } else {
                    // 单独上报
                    AdRequest.reportEvent(
                            StringDecoder.decode(new byte[]{}, 244),
                            AdRequest.Event.SHOW,
                            SplashAdManager.this.slotId);
                    AdRequest.reportEvent(
                            StringDecoder.decode(new byte[]{}, 141),
                            AdRequest.Event.SHOWN,
                            SplashAdManager.this.slotId);
                }
            }
            
            @Override
            public void onAdClicked() {
                LogUtil.debug(SecondaryStringDecoder.decode(new byte[]{}, 239), logPrefix + StringDecoder.decode(new byte[]{}, 14));
                
                // 通知AdRequest
                if (request != null) {
                    // A click only notifies and does not end the ad, so no cleanup follows.
                    request.notifyClick();
                } else {
                    AdRequest.reportEvent(
                            SecondaryStringDecoder.decode(new byte[]{}, 233),
                            AdRequest.Event.CLICK,
                            SplashAdManager.this.slotId);
                }
            }
            
            @Override
            public void onAdSkip() {
                // A skip is handled like a dismissal, with a close notification followed by
                // cleanup.
                LogUtil.debug(SecondaryStringDecoder.decode(new byte[]{}, 114), logPrefix + StringDecoder.decode(new byte[]{}, 76));
                
                // 通知AdRequest
                if (request != null) {
                    request.notifyClose();
                }
                cleanup();
            }
            
            @Override
            public void onError(MMAdError error) {
                // The log joins the SDK error code, the external error code and the message for
                // diagnosis.
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 118), logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 82)
                        + error.errorCode + SecondaryStringDecoder.decode(new byte[]{}, 193)
                        + error.externalErrorCode + SecondaryStringDecoder.decode(new byte[]{}, 178)
                        + error.errorMessage);
                
                if (request != null) {
                    // The numeric error code is passed as a string, and the external code and
                    // message are joined into the last argument.
                    request.notifyError(
                        StringDecoder.decode(new byte[]{}, 244),
                        "",
                        String.valueOf(error.errorCode),
                        SecondaryStringDecoder.decode(new byte[]{}, 35)
                            + error.externalErrorCode
                            + SecondaryStringDecoder.decode(new byte[]{}, 142)
                            + error.errorMessage);
                } else {
                    AdRequest.reportEvent(
                        StringDecoder.decode(new byte[]{}, 246),
                        AdRequest.Event.ERROR,
                        SplashAdManager.this.slotId);
                }
                // An error ends the ad, so cleanup closes the request just as a dismissal does.
                cleanup();
            }
        });
    }

    /**
     * 清理广告资源
     */
    public final void cleanup() {
        // With a request, the ad is closed by the request key and the request is finished;
        // otherwise only a static CLOSE event for the slot is reported.
        if (request != null) {
            AdManager.getInstance().closeAd(request.getKey());
            request.finish();
        } else {
            AdRequest.reportEvent(
                    StringDecoder.decode(new byte[]{}, 223),
                    AdRequest.Event.CLOSE,
                    slotId);
        }

        // The container is detached from its parent in both branches, so no splash view is left on
        // screen once the ad has ended.
        ViewUtils.removeFromParent(container);
    }
}
