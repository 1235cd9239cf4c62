/*
 * Configures and starts the ad mediation SDK for the app and reports completion to a caller. init
 * builds the SDK config from the host app's label, a stored test flag and a package-name
 * comparison. It logs one value read from a tracking action, then hands off to the SDK. The SDK
 * listener updates the shared initialized and pendingCount fields and posts the caller's callback.
 * isInitialized exposes the resulting flag.
 */
package ad.reward.video;

import ad.splash.SplashAdManager;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;
import com.device.info.DeviceInfoHelper;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class AdSdkInitializer {

    /**
     * Created on the first getInstance call and then reused by every later call.
     */
    public static AdSdkInitializer instance;
    public String logPrefix = ByteStringDecoder.decode(new byte[]{}, 241);
    /**
     * Counts listener results handled since the last init call. Only a result that arrives while
     * it is still 0 changes state and runs the callback.
     */
    public int pendingCount;
    /**
     * Set true only by the SDK success listener. Once it is true, init returns early.
     */
    public boolean initialized = false;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    /**
     * Reads the label from the application's own ApplicationInfo. If the package lookup throws
     * NameNotFoundException, it returns an empty string, which init passes to the SDK unchanged.
     */
    public String getAppLabel() {
        try {
            Context context = SplashAdManager.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(String appId, final InitCallback callback) {
        // A call after a success skips the SDK and reports success at once, on the calling thread
        // rather than posted.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 91), logPrefix + StringDecoder.decode(new byte[]{}, 28));
            return;
        }
        // Staging mode is on only when the running package name exactly equals the decoded
        // constant.
        boolean isStaging = TextUtils.equals(
                SplashAdManager.getInstance().getApplication().getPackageName(),
                ByteStringDecoder.decode(new byte[]{}, 161)
        );
        String appLabel = getAppLabel();
        // Debug mode is on only when the stored flag equals 1. Any other value, such as 0 or 2,
        // gives a non-debug config.
        boolean isTestMode = DeviceInfoHelper.getStoredFlag() == 1;
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(isTestMode)
                .setStaging(isStaging)
                .build();
        // 读取配置值仅用于日志，失败时跳过日志
        String apiValue = null;
        // Stays false if building the action or reading its content throws. The log line below is
        // then skipped and init carries on unaffected.
        boolean hasApiValue = false;
        try {
            BaseAction action = new BaseAction.Builder(SplashAdManager.getInstance().getApplication())
                    .action(ByteStringDecoder.decode(new byte[]{}, 138))
                    .tagId("")
                    .triggerId("").build();
            String apiKey = StringDecoder.decode(new byte[]{}, 87);
            apiValue = action.mContent.optString(apiKey);
            hasApiValue = true;
        } catch (Exception e) {
        }
        if (hasApiValue) {
            String tag = ByteStringDecoder.decode(new byte[]{}, 165);
            try {
                LogUtil.debug(tag, logPrefix + ByteStringDecoder.decode(new byte[]{}, 177) + apiValue);
            } catch (Exception e) {
            }
        }
        // Reset before each SDK call so that this call's listener can act once.
        pendingCount = 0;
        MiMoNewSdk.init(
                SplashAdManager.getInstance().getApplication(),
                appId,
                appLabel,
                sdkConfig,
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int code) {
                        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 237), logPrefix + ByteStringDecoder.decode(new byte[]{}, 232) + code);
                        // Results after the first are ignored. For example, a success arriving
                        // after a failure has already raised the count to 1 returns here without
                        // touching initialized.
                        if (pendingCount != 0) {
                            return;
                        }
                        pendingCount++;
                        // With the flag left false, the next init call runs the SDK again instead
                        // of returning early. The callback still runs, so the caller proceeds
                        // either way.
                        initialized = false;
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 247), logPrefix + ByteStringDecoder.decode(new byte[]{}, 75));
                        if (pendingCount != 0) {
                            return;
                        }
                        pendingCount++;
                        initialized = true;
                        // Posted through MainThreadRunner rather than run inline, whichever thread
                        // the SDK reports on.
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * False before any SDK success and after a failure; true once a success has been handled.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public interface InitCallback {
        void onSuccess();
    }
}
