package app.idcard.validate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import sdk.ads.base.common.service.info.AppInfoProvider;

/**
 * The anti-addiction module: registered by {@code com.welnofen.ServiceRegistry}, it starts the play-time
 * tracking with the application and joins {@link AppLifecycleManager} to the activity lifecycle.
 */
public class ServiceBridge implements AppInfoProvider {

    @Override
    public void onLaunch() {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
    }

    @Override
    public void onApplicationCreate(Application application) {
        AppLifecycleManager.getInstance().init(application);
    }

    @Override
    public void onInit(Context application) {
        RatePromptManager.getInstance().initialize(application);
        RatePromptManager.getInstance().showNotice();
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
