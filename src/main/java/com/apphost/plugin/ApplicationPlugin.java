package com.apphost.plugin;

import android.app.Application;
import android.content.Context;

/**
 * A plug-in that the application runs as it starts, in order of priority.
 */
public abstract class ApplicationPlugin {

    public abstract int getPriority();

    public abstract void onAttach(Application application, Context context);

    public abstract void onApplicationCreate(Application application);
}
