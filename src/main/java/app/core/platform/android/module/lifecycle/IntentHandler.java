package app.core.platform.android.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A module that hears the application's and its activities' lifecycle, and the intents and activity
 * results that reach the app.
 */
public interface IntentHandler {

    void init(Context context);

    void getInstanceOnly();

    void onApplicationCreated(Application application);

    void onApplicationAttachBaseContext(Application application, Context base);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Intent intent);
}
