/*
 * Forwards each host lifecycle callback, picked up through @ServiceImpl, to the AdManager
 * singleton, passing the activity, application or context through unchanged.
 */
package app.impl.service;

import ad.container.AdManager;
import app.sdk.bridge.AdEventPoster;
import com.app.framework.common.lifecycle.api.Lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class ServiceAdapter implements Lifecycle {

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdManager.getInstance().destroyActivity(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AdManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onInit(Context application) {
        AdManager.getInstance().init();
        AdManager.getInstance().registerListener(new AdEventPoster());
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onLaunch() {
        // The instance is fetched and discarded, so the only effect is whatever getInstance itself
        // does.
        AdManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }
}
