/*
 * Connects a host ad and payment framework to the Xiaomi game SDK. isSupported reads the app ID
 * and key, registers an exit hook and a lifecycle hook, and schedules a status task every 200 ms;
 * that task's listener either hides an image banner or, on the ad or launcher screen, starts a
 * Xiaomi login. showAd turns an ad request into a product purchase, logging in first if needed,
 * and PayListener and PayFlowCallback report the result back through handleEvent. Only login's
 * success branch sets isLoginSuccessed, userId and sessionId, which showAd, syncUserInfo and the
 * exit hook then read. A one-thread watchdog executor restarts on each login and shuts down when
 * the exit dialog returns 10001.
 */
package com.veltatra;

import app.core.platform.android.MessageDispatcher;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import ads.config.SplashConfig;
import ad.splash.SplashAdManager;
import app.sdk.pay.BaseTask;
import app.monitor.HttpUtil;
import app.sdk.pay.WatchdogTask;
import app.config.xml.Options;
import app.config.xml.PayManager;
import app.config.xml.SdkBridge;
import app.config.xml.XmlConfig;
import ad.container.AdManager2;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import com.config.ConfigReader;
import com.device.info.DeviceInfoHelper;
import com.promo.core.BaseAdController;
import com.rs.i.AnalyticsDispatcher;
import support.view.helper.drawable.AssetDrawable;
import support.view.helper.lifecycle.ForegroundChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 小米游戏SDK登录与支付管理
 * <p>
 * Xiaomi game SDK login and payment manager
 */
public class XiaomiPaymentManager extends BaseAdController {
    // 广告类型
    // Advertisement type
    public static final int RS_TYPE = 3;
    // 广告运营商指定的代码
    // Advertisement operator specified code
    public static final int RS_CODE = 106;

    // 游戏ID
    // Game ID
    public String appId = null;
    // 游戏Key
    // Game Key
    public String appKey = null;
    // 登录结果回调是否进行中
    // Whether login result callback is in progress
    public boolean isLoginCallbackProgressing = false;
    // 用户ID
    // User ID
    public String userId = null;
    // 会话ID
    // Session ID
    public String sessionId = null;
    // 是否登录成功
    // Whether login is successful
    public boolean isLoginSuccessed = false;

    // 上报信息请求url
    // Reporting information request URL
    public static String URL_USER_GAME_INFO = ByteStringDecoder.decode(new byte[]{}, 154);

    public static final String MICRO_LOGIN_PLATFORM_CODE = ByteStringDecoder.decode(new byte[]{}, 138);

    public static final String SIGN_KEY = ByteStringDecoder.decode(new byte[]{}, 73);


    // 是否显示广告条
    // Whether the ad bar is shown
    public boolean isAdShow = true;

    // 状态任务线程池
    // Thread pool of the status task
    public ScheduledExecutorService statusExecutor = Executors.newScheduledThreadPool(1);
    // 登录监控任务线程池
    // Thread pool of the login watchdog task
    public ScheduledExecutorService threadExecutor = Executors.newScheduledThreadPool(1);
    // 状态信息任务
    // Status information task
    public BaseTask statusTask = new BaseTask();
    // 登录监控任务
    // Login watchdog task
    public WatchdogTask watchdogTask;


    /**
     * 供支付回调调用的登录入口
     * Login entry used by the payment callbacks
     */
    public static void callLogin(XiaomiPaymentManager manager, Activity activity, ResultCallback callback) {
        // These static bridges let PayListener and PayFlowCallback reach instance methods through
        // the manager they hold.
        manager.login(activity, callback);
    }

    /**
     * 供支付回调调用的订单上报入口
     * Order report entry used by the payment callbacks
     */
    public static void callReportOrder(XiaomiPaymentManager manager, String orderId, String msg, boolean result) {
        manager.reportOrder(orderId, msg, result);
    }

    /**
     * 供支付回调调用的支付入口
     * Payment entry used by the payment callbacks
     */
    public static void callStartPay(XiaomiPaymentManager manager, Activity activity, Options options, MiBuyInfo info, boolean isRetry) {
        // isRetry becomes PayListener.iSuccess, so it decides whether a -102 result may lead to a
        // login.
        manager.startPay(activity, options, info, isRetry);
    }

    /**
     * 获取广告类型
     * Get advertisement type
     */
    @Override
    public int getAdType() {
        return RS_TYPE;
    }

    /**
     * 获取广告运营商指定的代码
     * Get Advertisement operator specified code
     */
    @Override
    public int getProviderId() {
        return RS_CODE;
    }

    /**
     * 初始化SDK信息
     * Initialize SDK information
     */
    @Override
    public boolean isSupported(Context mContext) {

        // A closed controller reports itself as supported without reading config, starting the SDK
        // or scheduling any task.
        if (isClosed()) {
            return true;
        }

        // 读取游戏配置文件
        // Read game configuration file
        appId = SdkBridge.getSharedBridge().extractValue(ByteStringDecoder.decode(new byte[]{}, 174));
        appKey = SdkBridge.getSharedBridge().extractValue(ByteStringDecoder.decode(new byte[]{}, 15));
        if (appId != null && appId.length() > 0) {
            // Every occurrence of the decoded marker is removed from the configured value. A null
            // or empty value is left as it is.
            appId = appId.replace(ByteStringDecoder.decode(new byte[]{}, 166), "");
        }
        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(StringDecoder2.decode(new byte[]{}, 128), "");
        }

        // 初始化SDK
        MiCommplatform.getInstance().onUserAgreed(SplashAdManager.getInstance().getTopActivity());
        // Registers exitGameRunnable as the exit-game hook and lifecycleListener with the splash
        // manager. The listener force-stops statusTask whenever the status changes.
        PayManager.getInstance().setOpenExitGameCallback(exitGameRunnable);
        SplashAdManager.getInstance().runOrQueue(lifecycleListener);

        // 检查登陆状态
        // Check login status
        checkLoginStatus();

        // 添加读取数据任务
        // Add reading data task
        ScheduledFuture mTimedTask = statusExecutor.scheduleWithFixedDelay(statusTask, 0, 200, TimeUnit.MILLISECONDS);
        // Fixed delay, starting at once: each run begins 200 ms after the previous one ends.
        // checkLoginStatus runs first so that statusTask already has its listener for the run at 0
        // ms.
        statusTask.setFuture(mTimedTask);

        // 延时显示广告条
        // Display advertisement bar after a delay
        showAdBarDelayed();

        // 初始化广告SDK
        // Initialize advertisement SDK
        if (initWithPlacement(mContext)) {
            // 统计广告激活量
            // Statistics on advertising activation
            activate();
            // True only when initWithPlacement succeeds, and only in that case is the activation
            // counted.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示广告
     * Display advertisement
     */
    @Override
    public void showAd(final Activity mActivity, final Options mOptions) {
        // Payments run only while isClosed() is true. Otherwise the options get code -2 and go to
        // handleEvent with no login or payment.
        if (!isClosed()) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 111));
            mOptions.setCode(-2);
            handleEvent(mOptions);
            return;
        }
        // A user who is already logged in goes straight to payment.
        if (isLoginSuccessed) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 212));
            startProductPay(mActivity, mOptions, true);
            return;
        }
        // This condition is always true here, because the branch above returned. The login
        // callback pays on success and reports code 1 on failure or error.
        if (!isLoginSuccessed) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 113));
            login(mActivity, new ResultCallback() {
                @Override
                public void onSuccess(String message) {
                    startProductPay(mActivity, mOptions, true);
                }

                @Override
                public void onFailure(String message) {
                    mOptions.setSuffix(StringDecoder2.decode(new byte[]{}, 185));
                    mOptions.setCode(0x1);
                    handleEvent(mOptions);
                }

                @Override
                public void onError(int errorcode, String message) {
                    mOptions.setSuffix(StringDecoder2.decode(new byte[]{}, 126));
                    mOptions.setCode(0x1);
                    handleEvent(mOptions);
                }
            });
        }
    }

    /**
     * 暂停时重置退出回调状态
     * Reset the exit callback state on pause
     */
    @Override
    public void onPause(Activity mActivity) {
        super.onPause(mActivity);
        // Clearing this flag lets exitGameRunnable open a new Xiaomi exit dialog after the app
        // comes back.
        if (isCallbackProgressing) {
            isCallbackProgressing = false;
        }
    }

    /**
     * 启动时重置退出回调状态
     * Reset the exit callback state on start
     */
    @Override
    public void onStart(Activity mActivity) {
        super.onStart(mActivity);
        // Same reset as onPause, so a flag left over from an unanswered exit dialog cannot block
        // the exit hook.
        isCallbackProgressing = false;
    }

    @Override
    public void onRestart(Activity mActivity) {
        super.onRestart(mActivity);
    }

    /**
     * 获取广告ID
     * Get advertisement ID
     */
    @Override
    public String getPlacementId() {
        return ByteStringDecoder.decode(new byte[]{}, 60);
    }

    /**
     * 启动登录监控任务
     * Start login watchdog task
     */
    public final void startStatusTask() {
        // Each login reschedules the same WatchdogTask, first cancelling it with false; stopTasks
        // cancels with true instead.
        if (watchdogTask == null) {
            watchdogTask = new WatchdogTask();
        } else {
            watchdogTask.cancelTask(false);
        }
        // stopTasks shuts this executor down, so a later login needs a new single-thread pool;
        // scheduling on a shut-down executor throws RejectedExecutionException.
        if (threadExecutor.isShutdown()) {
            threadExecutor = Executors.newScheduledThreadPool(1);
        }
        // The first watchdog check comes 8 seconds after login starts, then 1 second after each
        // check ends.
        ScheduledFuture mTimedTask = threadExecutor.scheduleWithFixedDelay(watchdogTask, 8, 1, TimeUnit.SECONDS);
        watchdogTask.setFuture(mTimedTask);
    }

    /**
     * 检查登录状态
     * Check login status
     */
    public final void checkLoginStatus() {
        // Only installs the listener for statusTask; the 200 ms schedule is set in isSupported.
        statusTask.setListener(new BaseTask.OnFinishListener() {

            @Override
            public void onFinished() {

                boolean isForeground = ForegroundChecker.isForeground();
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 108) + isForeground);
                // In the foreground the banner is allowed again and the top activity is checked,
                // which may start a login. In the background the banner is disabled and hidden.
                if (isForeground) {
                    isAdShow = true;
                    Activity topActivity = SplashAdManager.getInstance().getTopActivity();
                    verifyCaller(topActivity);
                } else {
                    isAdShow = false;
                    hideAdBar();
                }
            }
        });
    }

    /**
     * 延时显示广告条
     * Display ad bar after a delay
     */
    public final void showAdBarDelayed() {
        // The banner is shown 2000 ms after setup. If the status task has cleared isAdShow by
        // then, showAdBar does nothing.
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdBar();
            }
        }, 2000L);
    }

    /**
     * 显示广告条
     * Display ad bar
     */
    public FrameLayout adBarLayout;

    public final void showAdBar() {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 50) + isAdShow);
        if (!isAdShow) {
            return;
        }

        // The container is looked up once and kept. A null result is tried again on the next call.
        if (adBarLayout == null) {
            adBarLayout = AdManager2.getInstance().getAdContainer(StringDecoder2.decode(new byte[]{}, 254));
        }
        if (adBarLayout == null) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 235));
            return;
        }
        // 清除所有子布局
        // Clear all sub layouts
        adBarLayout.removeAllViews();

        // 创建广告条布局属性
        // Create advertisement bar layout attributes
        final ImageView mImageView = new ImageView(SplashAdManager.getInstance().getContext());
        LinearLayout.LayoutParams mCurrentLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(mCurrentLayout);
        // Clicking the banner only writes a debug log.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 82));
            }
        });
        // The image is loaded from an asset against the top activity, while the ImageView is built
        // with the splash manager's context.
        Drawable mDrawable = new AssetDrawable(SplashAdManager.getInstance().getTopActivity(), ByteStringDecoder.decode(new byte[]{}, 78));
        mImageView.setImageDrawable(mDrawable);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 176));
        adBarLayout.addView(mImageView);
    }

    /**
     * 隐藏广告条
     * Hide ad bar
     */
    public final void hideAdBar() {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 195) + isAdShow + StringDecoder2.decode(new byte[]{}, 204) + adBarLayout);
        // hideAdBar is reached from the status listener and from login callbacks, so the view
        // changes are posted instead of being made on the calling thread. The null check runs
        // inside the posted runnable.
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (adBarLayout == null) return;

                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 75), ByteStringDecoder.decode(new byte[]{}, 43));
                adBarLayout.removeAllViews();
                adBarLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 读取配置值判断是否被屏蔽
     * Read the config value and check whether it is blocked
     */
    public final boolean isPlatformBlocked() {
        String adValue = ConfigReader.readValue(ByteStringDecoder.decode(new byte[]{}, 33));
        LogUtil.log(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 97) + adValue);
        // A missing or empty value counts as blocked, the same as a value equal to the decoded
        // marker. Any other value means not blocked.
        if (TextUtils.isEmpty(adValue) || adValue.equals(ByteStringDecoder.decode(new byte[]{}, 127))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验当前界面并处理登录
     * Check the current activity and handle login
     */
    public final void verifyCaller(Activity mActivity) {
        // With no activity, or one that is already finishing, there is nothing to check or log
        // into.
        if (mActivity == null || mActivity.isFinishing()) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 69));
            return;
        }
        // 广告Activity
        // Advertisement Activity
        String adActivityName = SplashConfig.getInstance().getTargetUrl();
        // 当前显示的Activity
        // Currently displayed Activity
        String sdkActivityName = mActivity.getClass().getName();
        // 应用的启动Activity
        // Launcher activity of the app
        String lastSdkActivityName = resolveLauncherActivity(mActivity, mActivity.getPackageName());
        // sdkActivityName and the launcher's ActivityInfo.name are both fully qualified class
        // names, so the comparison below matches when the top activity is the launcher class.
        // adActivityName comes from the splash config.
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 78) + adActivityName + ByteStringDecoder.decode(new byte[]{}, 221) + sdkActivityName + ByteStringDecoder.decode(new byte[]{}, 236) + lastSdkActivityName);

        // 当前界面既不是广告页也不是启动页时隐藏广告条，否则进行登录
        // Hide the ad bar when the current activity is neither the ad page nor the launcher, otherwise log in
        if (!adActivityName.equals(sdkActivityName) && !lastSdkActivityName.equals(sdkActivityName)) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 56));
            // The next foreground tick sets isAdShow back to true before calling verifyCaller
            // again. So the banner stays off only while the user remains on another screen.
            isAdShow = false;
            hideAdBar();
        } else {
            // A login starts each time the status listener reaches this branch. Success and
            // failure are only logged here.
            login(mActivity, new ResultCallback() {
                @Override
                public void onSuccess(String message) {
                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 247) + message);
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 3));
                }

                @Override
                public void onError(int errorCode, String message) {
                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 224));
                    // On a login error while the platform counts as blocked, the same activity is
                    // checked again, which can start another login. login's one-second delay on
                    // errors limits this to about one retry per second.
                    if (isPlatformBlocked()) {
                        verifyCaller(mActivity);
                    }
                }
            });
        }
    }

    /**
     * 解析启动程序
     * Resolve startup program
     */
    public final String resolveLauncherActivity(Context context, String packageName) {
        PackageInfo packageinfo = null;
        try {
            // A package that cannot be found leaves packageinfo null, and the method returns null.
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return null;
        }
        // Looks for activities in this package that handle the main action with the launcher
        // category. orDefault falls back to the platform constants when the decoded text is empty.
        Intent resolveIntent = new Intent(orDefault(StringDecoder2.decode(new byte[]{}, 114), Intent.ACTION_MAIN), null);
        resolveIntent.addCategory(orDefault(ByteStringDecoder.decode(new byte[]{}, 90), Intent.CATEGORY_LAUNCHER));
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        // Iterate over the activities returned by queryIntentActivities
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        boolean hasMainActivity = false;
        // This loop only logs each match.
        for (ResolveInfo resolveInfo : resolveinfoList) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 87) + resolveInfo);
        }

        // The first match is taken as the launcher, and only its class name is returned.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            hasMainActivity = true;
        }

        if (hasMainActivity) {
            ActivityInfo activityinfo = resolveinfo.activityInfo;
            String packagename = activityinfo.packageName;
            String launcherActivityName = activityinfo.name;
            return launcherActivityName;
        }
        return null;
    }

    /**
     * 停止登录监控任务
     * Stop login watchdog task
     */
    public final void stopTasks() {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 255));
        // The guard makes a second call after shutdown do nothing. cancelTask(true) runs before
        // shutdownNow, which also interrupts a check that is running. statusExecutor is not
        // touched.
        if (threadExecutor != null && !threadExecutor.isShutdown()) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 99), ByteStringDecoder.decode(new byte[]{}, 194));
            if (watchdogTask != null) {
                watchdogTask.cancelTask(true);
            }
            threadExecutor.shutdownNow();
        }
    }

    /**
     * 登录回调类
     * Login callback class
     */
    public interface ResultCallback {
        /**
         * login itself calls only onSuccess, with an empty string, and onError, with the SDK code.
         * onFailure is called by none of the shown login code.
         */
        void onSuccess(String text);
        void onFailure(String text);
        void onError(int code, String text);
    }

    /**
     * 登录处理
     * Login processing
     */
    public final void login(final Activity mActivity, final ResultCallback callback) {
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 134));
        // The watchdog is restarted before the SDK login is requested, so its first check falls 8
        // seconds after this point.
        startStatusTask();
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 56));
        AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 212));
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 179) + code);
                switch (code) {
                    case 0:
                        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 207));
                        // Success hides the banner and stores the account's uid and session. It
                        // then calls back on the UI thread and uploads user info on a separate
                        // thread. isLoginSuccessed lets later showAd calls skip login.
                        hideAdBar();
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 154), ByteStringDecoder.decode(new byte[]{}, 36));
                        AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 134));
                        userId = info.getUid();
                        sessionId = info.getSessionId();
                        isLoginSuccessed = true;
                        // The callback is posted to the activity's UI thread, so showAd's
                        // onSuccess starts the payment from there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        syncUserInfo();
                        break;
                    case -18006:
                        // 此返回码不做处理
                        // This code is ignored
                        break;
                    default:
                        // Other codes reach onError at most once per second. The flag blocks
                        // further errors until the delayed runnable clears it 1000 ms later. For
                        // example, two failures 300 ms apart give one onError, carrying the first
                        // code; with a null callback nothing is reported.
                        if (callback != null && !isLoginCallbackProgressing) {
                            isLoginCallbackProgressing = true;
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLoginCallbackProgressing = false;
                                    callback.onError(code, ByteStringDecoder.decode(new byte[]{}, 171) + code);
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        });
    }


    /**
     * 启动产品支付
     * Start product payment
     */
    public final void startProductPay(Activity mActivity, Options mOptions, boolean isDelivery) {
        // Looks up the configured item for the options' index and weight. A missing item, or one
        // with a null name, gives code -3 without calling the SDK.
        XmlConfig.ConfigItem mConfigItem = TrackPoint.getGood(mOptions.getIndex(), mOptions.getWeight2());
        if (mConfigItem != null) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 50) + mConfigItem.getId());
            String id = mConfigItem.getName();
            // The item's name becomes the Xiaomi product code, and its value is stored on the
            // options as the label.
            String money = mConfigItem.getValue();
            mOptions.setTitle(id);
            mOptions.setLabel(money);

            // 没有商品代码时支付失败
            // Payment fails without a product code
            if (id == null) {
                mOptions.setCode(-3);
                handleEvent(mOptions);
                return;
            }
            // cpUserInfo joins the unique device ID, the stored device ID and the options'
            // caption, with a decoded separator between each pair.
            String info = DeviceInfoHelper.getDeviceUniqueId() + ByteStringDecoder.decode(new byte[]{}, 204) + DeviceInfoHelper.getStoredDeviceId() + ByteStringDecoder.decode(new byte[]{}, 66) + mOptions.getCaption();

            // 设置游戏道具信息
            // Set game item information
            MiBuyInfo mMiBuyInfo = new MiBuyInfo();
            // The options' prefix is the CP order ID, the same value PayListener later passes to
            // reportOrder.
            mMiBuyInfo.setCpOrderId(mOptions.getPrefix());
            mMiBuyInfo.setProductCode(id);
            mMiBuyInfo.setCount(1);
            mMiBuyInfo.setCpUserInfo(info);
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 208) + mOptions.getPrefix());
            // The first attempt passes true to startPay, so a -102 result may lead to one login
            // and one retry.
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 33) + info);

            // 发起支付
            // Start payment
            startPay(mActivity, mOptions, mMiBuyInfo, true);
        } else {
            mOptions.setCode(-3);
            handleEvent(mOptions);
        }
    }

    /**
     * 退出回调是否进行中
     * Whether the exit callback is in progress
     */
    public boolean isCallbackProgressing = false;

    /**
     * 上报支付订单数据
     * Report payment order data
     */
    public final void reportOrder(String orderId, String msg, boolean result) {
        // result sets the delivery flag and msg the error message. PayListener sends true with a
        // decoded message, and only after code 0.
        MiReportOrder mMiReportOrder = new MiReportOrder();
        mMiReportOrder.setCpOrderId(orderId);
        mMiReportOrder.setDelivery(result);
        mMiReportOrder.setErrMsg(msg);
        MiCommplatform.getInstance().miReportOrder(mMiReportOrder);
    }

    /**
     * 弹出退出确认框，确认后结束进程
     * Show the exit dialog and kill the process once confirmed
     */
    public void exitProcess() {
        // The process is killed only through the quit-confirm callback, so it ends only if the
        // dialog runs that callback.
        SdkBridge.getSharedBridge().setQuitConfirmCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        SdkBridge.getSharedBridge().showExitDialog();
    }

    /**
     * 上传用户信息到平台
     * Upload user information to the platform
     */
    public final void syncUserInfo() {
        // Runs on a new thread on each successful login, because httpPost blocks for up to 10 s to
        // connect plus 10 s to read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put(ByteStringDecoder.decode(new byte[]{}, 113), appId);
                paramMap.put(ByteStringDecoder.decode(new byte[]{}, 201), userId);
                paramMap.put(ByteStringDecoder.decode(new byte[]{}, 156), sessionId);

                String urlParams = HttpUtil.sortParams(paramMap);
                try {
                    // The parameters are sorted into a query string and signed with appKey. The
                    // signature is appended after a decoded separator to form the POST body.
                    String signInfo = HttpUtil.signParams(paramMap, appKey);
                    String response = httpPost(URL_USER_GAME_INFO, urlParams + ByteStringDecoder.decode(new byte[]{}, 15) + signInfo);
                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 246), ByteStringDecoder.decode(new byte[]{}, 33) + response);
                    // An empty body ends the upload with no event; httpPost returns one on a
                    // non-200 reply or an early error.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject joResult = new JSONObject(response);

                    String title = ByteStringDecoder.decode(new byte[]{}, 218);
                    String message = ByteStringDecoder.decode(new byte[]{}, 172);
                    // code defaults to -1 and subcode to 0 when missing. Only code 200 lets the
                    // type choose a different title and message.
                    int code = joResult.optInt(StringDecoder2.decode(new byte[]{}, 243), -1);
                    int subcode = joResult.optInt(StringDecoder2.decode(new byte[]{}, 56));
                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 131) + subcode);
                    if (200 == code) {
                        int type = joResult.optInt(ByteStringDecoder.decode(new byte[]{}, 129), -1);
                        // Types other than 407, 408 and 409, or any code other than 200, keep the
                        // default title and message.
                        switch (type) {
                            case 407:
                                title = StringDecoder2.decode(new byte[]{}, 146);
                                message = StringDecoder2.decode(new byte[]{}, 145);
                                break;
                            case 408:
                                title = StringDecoder2.decode(new byte[]{}, 30);
                                message = StringDecoder2.decode(new byte[]{}, 187);
                                break;
                            case 409:
                                title = ByteStringDecoder.decode(new byte[]{}, 33);
                                message = StringDecoder2.decode(new byte[]{}, 1);
                                break;
                        }
                    }
                    // 上报事件统计
                    // Report event statistics
                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put(StringDecoder2.decode(new byte[]{}, 218), title);
                    eventMap.put(StringDecoder2.decode(new byte[]{}, 14), message);
                    eventMap.put(ByteStringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 51));
                    // subcode is added only when positive, so its default of 0 never appears in
                    // the event.
                    if (subcode > 0) {
                        eventMap.put(ByteStringDecoder.decode(new byte[]{}, 165), String.valueOf(subcode));
                    }
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 91));
                    AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 245), eventMap);
                } catch (Exception e) {
                    // JSON, signing and network errors are printed, and no event is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 发送post请求
     * Send Post Request
     */
    public final String httpPost(String url, String body) {
        HttpURLConnection connection = null;
        StringBuilder returnValue = new StringBuilder();
        try {
            // 设置post参数
            // Set post parameters
            URL hostUrl = new URL(url);
            connection = (HttpURLConnection) hostUrl.openConnection();
            connection.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 62));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 246));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 124));
            connection.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 110));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            // writeBytes keeps only the low eight bits of each char, so the body arrives intact
            // only when it is single-byte text.
            DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
            postData.writeBytes(body);
            postData.flush();
            postData.close();
            int code = connection.getResponseCode();
            // Any status other than 200 leaves the result empty. Each line read is followed by a
            // decoded separator, so line endings are rewritten with it.
            if (code == 200) {
                InputStreamReader inputReader = new InputStreamReader(connection.getInputStream(), StringDecoder2.decode(new byte[]{}, 142));
                BufferedReader in = new BufferedReader(inputReader);
                String value = null;
                while ((value = in.readLine()) != null) {
                    returnValue.append(value).append(ByteStringDecoder.decode(new byte[]{}, 47));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Never null. A non-200 reply, or an error before any line is read, yields an empty
        // string.
        return returnValue.toString();
    }

    /**
     * 发起小米支付
     * Start Xiaomi payment
     */
    public final void startPay(final Activity mActivity, final Options adOptions, final MiBuyInfo miBuyInfo, final boolean isRetry) {
        // Each payment gets its own PayListener, which holds everything needed to pay again after
        // a login.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new PayListener(this, adOptions, isRetry, mActivity, miBuyInfo));
    }

    /**
     * Exit hook. While a Xiaomi exit dialog is open, further calls are ignored. Without a
     * successful login, the host's exit dialog is shown directly.
     */
    public Runnable exitGameRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 168) + isCallbackProgressing);
            if (isCallbackProgressing) {
                return;
            }

            if (isLoginSuccessed) {
                // Set before miAppExit and cleared in onExit, onPause or onStart, so a missing
                // exit callback does not block the hook for good.
                isCallbackProgressing = true;
                MiCommplatform.getInstance().miAppExit(SplashAdManager.getInstance().getTopActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 225) + code + ByteStringDecoder.decode(new byte[]{}, 8) + isLoginSuccessed);
                        isCallbackProgressing = false;
                        // 10001 stops the watchdog and records the top activity with
                        // ForegroundChecker. -18006 goes on to the host exit dialog, which can
                        // kill the process. Any other code only clears the flag.
                        if (code == 10001) {
                            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 182));
                            stopTasks();
                            ForegroundChecker.recordActivity(SplashAdManager.getInstance().getTopActivity());
                        } else if (code == -18006) {
                            exitProcess();
                        }
                    }
                });
            } else {
                exitProcess();
            }
        }
    };

    /**
     * 状态变化时强制停止状态任务
     * Force stop the status task when the status changes
     */
    public SplashAdManager.SdkCallback lifecycleListener = new SplashAdManager.SdkCallback() {
        @Override
        public void onStatusChanged(int status) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 107));
            // Every status value marks statusTask to stop, whatever the value is.
            statusTask.setForceStop(true);
        }
    };

    /** The launcher's hidden action and category are empty here: the launcher's own stand in for them. */
    private static String orDefault(String hidden, String fallback) {
        // A null or empty value picks the fallback; for example, empty action text gives
        // Intent.ACTION_MAIN.
        return TextUtils.isEmpty(hidden) ? fallback : hidden;
    }
}
