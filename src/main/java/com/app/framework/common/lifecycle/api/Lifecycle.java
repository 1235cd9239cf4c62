/*
 * Declares the callbacks a lifecycle module implements to hear the application's launch,
 * base-context attach, create and init steps, and each activity's create, resume, pause and
 * destroy; every method returns nothing, so a module only reacts.
 */
package com.app.framework.common.lifecycle.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that hears the application's and its activities' lifecycle.
 */
public interface Lifecycle {

    void onLaunch();

    void onApplicationAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onInit(Context application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
