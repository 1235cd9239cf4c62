/*
 * Base controller variant with a public Listener slot; subclasses implement binding to an activity
 * callback, preparing, updating four string descriptors, and completion.
 */
package app.base.controller;

import ad.container.ActivityCallback;
import ad.container.AdRequest;

public abstract class TaskController extends BaseController {

    public Listener listener;

    public abstract void onBind(AdRequest adRequest, ActivityCallback activityCallback);

    public abstract void onPrepare(AdRequest adRequest);

    public abstract void onUpdate(String adType, String adSource, String adFormat, String adStyle);

    public abstract void onComplete();
}
