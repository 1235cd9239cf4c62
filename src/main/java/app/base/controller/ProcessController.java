/*
 * Base controller variant: subclasses must implement prepare with an activity callback, run and
 * finish for a request.
 */
package app.base.controller;

import ad.container.ActivityCallback;
import ad.container.AdRequest;

public abstract class ProcessController extends BaseController {

    public abstract void onPrepare(AdRequest adRequest, ActivityCallback activityCallback);

    public abstract void onFinish(AdRequest adRequest);

    public abstract void onRun(AdRequest adRequest);

}
