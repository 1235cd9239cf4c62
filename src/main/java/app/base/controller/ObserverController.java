/*
 * Base controller with start, pause, save, prepare, event and finish hooks that do nothing by
 * default, so a subclass overrides only those it needs; render and run are abstract and must be
 * supplied.
 */
package app.base.controller;

import ad.container.ActivityCallback;
import ad.container.AdRequest;

public abstract class ObserverController extends BaseController {

    public void onStart(AdRequest adRequest) {
    }

    public void onPause(AdRequest adRequest) {
    }

    public void onSave(AdRequest adRequest) {
    }

    public void onPrepare(AdRequest adRequest) {
    }

    public void onEvent(AdRequest adRequest, ActivityCallback callback) {
    }

    public void onFinish(AdRequest adRequest) {
    }

    public abstract void onRender(AdRequest adRequest);

    public abstract void onRun(AdRequest adRequest);

}
