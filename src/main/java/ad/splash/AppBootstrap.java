/*
 * Starts the application in two phases, attachBaseContext then onApplicationCreate, and afterwards
 * forwards activity events. Each phase and each activity callback walks MODULES and picks out
 * Lifecycle and IntentHandler instances by type every time, so an object that implements both
 * interfaces gets both sets of calls. MODULES is filled by the static blocks, which run in the
 * order they appear when the class loads, before either phase. Plugins run before modules at each
 * step, in the priority order set during attachBaseContext.
 */
package ad.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.framework.common.lifecycle.api.Lifecycle;
import com.apphost.plugin.ApplicationPlugin;
import com.quabeno.AppInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.xml.AppLifecycleImpl;
import app.core.platform.android.module.lifecycle.IntentHandler;
import app.impl.service.ServiceAdapter;
import app.lifecycle.AppLifecycleService;
import app.storage.util.MmkvStore;
import app.storage.util.PrefsHelper;

/**
 * Starts the application: keeps it for {@link SplashAdManager}, opens the stores, tracks the activities,
 * and runs the app's plug-ins and {@code @ServiceImpl} modules, forwarding each the events its interface names.
 */
public final class AppBootstrap {

    /**
     * Wrapped in an ArrayList so that Collections.sort can reorder it in place.
     */
    private static final List<ApplicationPlugin> PLUGINS = new ArrayList<ApplicationPlugin>(
            Arrays.<ApplicationPlugin>asList(new AppInitializer()));

    /** The lifecycle modules; each area's module joins here as its part comes into the build. */
    static final List<Object> MODULES = new ArrayList<Object>();

    private AppBootstrap() {
    }

    public static void attachBaseContext(Application application, Context base) {
        // The application is handed over first, so plugins and modules can reach it through
        // SplashAdManager during their own attach.
        SplashAdManager.getInstance().setApplication(application);
        Collections.sort(PLUGINS, new Comparator<ApplicationPlugin>() {
            @Override
            public int compare(ApplicationPlugin a, ApplicationPlugin b) {
                // Ascending order: a plugin whose getPriority is lower runs first. With priorities
                // 10 and 2, the plugin with 2 runs first.
                return a.getPriority() - b.getPriority();
            }
        });
        for (ApplicationPlugin plugin : PLUGINS) {
            plugin.onAttach(application, base);
        }
        for (Lifecycle module : lifecycleModules()) {
            // Each module runs onLaunch and then its attach before the next module starts.
            module.onLaunch();
            module.onApplicationAttachBaseContext(application, base);
        }
        for (IntentHandler module : intentHandlers()) {
            // getInstanceOnly is called for its effect before attach, and its return value is
            // discarded.
            module.getInstanceOnly();
            module.onApplicationAttachBaseContext(application, base);
        }
    }

    public static void onApplicationCreate(Application application) {
        // The stores are opened before any plugin or module is created, so those can read them
        // from their first call.
        MmkvStore.init(application);
        PrefsHelper.init(application);
        StatsReporter.reportLevel(1);
        // Registered before plugins and modules are created, so activity events from this point on
        // reach the modules.
        application.registerActivityLifecycleCallbacks(new ActivityEvents());
        for (ApplicationPlugin plugin : PLUGINS) {
            plugin.onApplicationCreate(application);
        }
        for (Lifecycle module : lifecycleModules()) {
            module.onApplicationCreate(application);
            module.onInit(application);
        }
        for (IntentHandler module : intentHandlers()) {
            module.onApplicationCreated(application);
            module.init(application);
        }
    }

    private static List<Lifecycle> lifecycleModules() {
        // A new list is built on each call, so a module added to MODULES later is picked up at the
        // next event.
        List<Lifecycle> modules = new ArrayList<Lifecycle>();
        for (Object module : MODULES) {
            if (module instanceof Lifecycle) {
                modules.add((Lifecycle) module);
            }
        }
        return modules;
    }

    /**
     * Only create, resume, pause and destroy are forwarded. SplashAdManager hears resume, pause
     * and destroy before any module does.
     */
    static final class ActivityEvents implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Lifecycle module : lifecycleModules()) {
                module.onActivityCreate(activity);
            }
            for (IntentHandler module : intentHandlers()) {
                module.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            SplashAdManager.getInstance().onActivityResumed(activity);
            for (Lifecycle module : lifecycleModules()) {
                module.onActivityResume(activity);
            }
            for (IntentHandler module : intentHandlers()) {
                module.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            SplashAdManager.getInstance().onActivityPaused(activity);
            for (Lifecycle module : lifecycleModules()) {
                module.onActivityPause(activity);
            }
            for (IntentHandler module : intentHandlers()) {
                module.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            SplashAdManager.getInstance().onActivityDestroyed(activity);
            for (Lifecycle module : lifecycleModules()) {
                module.onActivityDestroy(activity);
            }
            for (IntentHandler module : intentHandlers()) {
                module.onActivityDestroyed(activity);
            }
        }
    }

    static {
        // The static blocks run in the order they are written: these four, then AppLifecycleImpl,
        // then the providers. That insertion order is also the order in which modules are called.
        MODULES.add(new AppLifecycleService());
        MODULES.add(new ServiceAdapter());
        MODULES.add(new app.analytics.StatsServiceImpl());
        // Takes the first object the registry holds under AnalyticsKey.
        MODULES.add(com.obvara.ModuleRegistry.registry.get(sdk.core.base.support.registry.keys.AnalyticsKey.class).get(0));
    }

    /** The modules that also take intents and activity results (the pay module). */
    static List<IntentHandler> intentHandlers() {
        List<IntentHandler> modules = new ArrayList<IntentHandler>();
        for (Object module : MODULES) {
            if (module instanceof IntentHandler) {
                modules.add((IntentHandler) module);
            }
        }
        return modules;
    }

    static {
        MODULES.add(new AppLifecycleImpl());
    }

    // The services com.welnofen.ServiceRegistry registers as AppInfoProviders run with the modules.
    static {
        // A null result adds nothing. Otherwise the values are added in SparseArray index order,
        // which follows ascending key order.
        android.util.SparseArray<Object> providers = new com.welnofen.ServiceRegistry().getServices()
                .get(sdk.ads.base.common.service.info.AppInfoProvider.class);
        for (int i = 0; providers != null && i < providers.size(); i++) {
            MODULES.add(providers.valueAt(i));
        }
    }
}
