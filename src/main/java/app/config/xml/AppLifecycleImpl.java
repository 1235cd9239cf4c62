/*
 * Forwards each application, activity and intent lifecycle callback it receives to the instance
 * returned by PayManager.getInstance(), passing the arguments through unchanged. No state is kept
 * here, so the pay manager sees calls in exactly the order the host invokes these IntentHandler
 * methods.
 */
package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;
import app.core.platform.android.module.lifecycle.IntentHandler;

@ServiceImpl
public class AppLifecycleImpl implements IntentHandler {

    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
    }

    /**
     * Only calls getInstance and discards the result, without running init, so any effect comes
     * from obtaining the instance itself.
     */
    @Override
    public void getInstanceOnly() {
        PayManager.getInstance();
    }

    @Override
    public void onApplicationCreated(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PayManager.getInstance().activityOnDestroy(activity);
    }

    /**
     * The request code, result code and possibly null data intent are passed on without any
     * filtering.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }
}
