/*
 * Lifecycle service that forwards activity create, resume, pause and destroy, plus init, to the
 * SocialAgentManager singleton.
 */
package app.lifecycle;

import com.app.framework.common.lifecycle.api.Lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.tk.social.SocialAgentManager;

@ServiceImpl
public class AppLifecycleService implements Lifecycle {

    @Override
    public void onActivityCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        SocialAgentManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
    }

    @Override
    public void onInit(Context application) {
        SocialAgentManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onLaunch() {
        // The instance is fetched and discarded; the only effect is whatever getInstance does.
        SocialAgentManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }
}
