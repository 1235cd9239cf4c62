/*
 * Smallest base controller variant: subclasses implement only prepare, run and finish for a
 * request.
 */
package app.base.controller;

import ad.container.AdRequest;

public abstract class StepController extends BaseController {

    public abstract void onPrepare(AdRequest adRequest);

    public abstract void onFinish(AdRequest adRequest);

    public abstract void onRun(AdRequest adRequest);
}
