/*
 * Base controller variant that makes all six steps abstract (start, pause, prepare, render, run
 * and finish), unlike ObserverController, where most have empty defaults.
 */
package app.base.controller;

import ad.container.AdRequest;

public abstract class StateController extends BaseController {

    public abstract void onStart(AdRequest adRequest);

    public abstract void onPause(AdRequest adRequest);

    public abstract void onPrepare(AdRequest adRequest);

    public abstract void onFinish(AdRequest adRequest);

    public abstract void onRender(AdRequest adRequest);

    public abstract void onRun(AdRequest adRequest);
}
