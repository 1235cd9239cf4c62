/*
 * Bridges the lifecycle service to ModuleManager. Each application and activity callback is
 * forwarded to the ModuleManager instance with its own arguments. init calls the no-argument init
 * and drops its Context.
 */
package app.analytics;

import app.sdk.core.base.service.lifecycle.LifecycleService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class StatsServiceImpl implements LifecycleService {
    /**
     * Only fetches the ModuleManager instance and calls nothing on it.
     */
    @Override
    public void prepare() {
        ModuleManager.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        ModuleManager.getInstance().applicationOnCreate(application);
    }

    /**
     * Handles the base-context attach step, passing both the Application and the Context through
     * unchanged.
     */
    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        ModuleManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ModuleManager.getInstance().activityOnPause(activity);

    }

    @Override
    public void onActivityResume(Activity activity) {
        ModuleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ModuleManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void init(Context context) {
        ModuleManager.getInstance().init();
    }
}
