package ad.container;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import ad.splash.SplashAdManager;
import ad.splash.StatsReporter;
import ads.config.RemoteConfig;

/**
 * Keeps the ad placement config that ships with the app, and reports the device the app runs on.
 */
public final class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private RemoteConfig config;

    public static AdConfigManager sharedInstance() {
        return INSTANCE;
    }

    public RemoteConfig getConfig() {
        return config;
    }

    /** Loads the placement config: the bundled asset when it is enabled, else the stored one. */
    public void loadAssetConfigs(Context context) {
        config = RemoteConfig.load(context);
    }

    /** Reports the device once the app knows no referrer for this install. */
    public void reportDeviceInfo(Context context) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        StatsReporter.postEvent("device_info", info);
    }

    /** Loads the placement config again, from the application. */
    public void updateConfig() {
        loadAssetConfigs(SplashAdManager.getInstance().getContext());
    }
}
