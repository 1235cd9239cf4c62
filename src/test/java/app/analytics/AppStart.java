package app.analytics;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import ad.splash.AppBootstrap;
import analytics.device.network.ConfigStore;
import app.core.base.InstanceCache;
import app.profile.json.AnalyticsManager;
import app.storage.util.MmkvStore;

/** Runs the app's start again with fresh singletons, as a new process would (statics survive between tests). */
final class AppStart {

    private AppStart() {
    }

    static Application restart() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.clear();
        InstanceCache.InstanceMap.instances.clear();
        StatsManager.instance = null;
        ConfigStore.instance = null;
        AnalyticsManager.sharedInstance = null;
        AppBootstrap.attachBaseContext(app, app);
        AppBootstrap.onApplicationCreate(app);
        return app;
    }
}
