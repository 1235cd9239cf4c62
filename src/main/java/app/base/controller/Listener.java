/*
 * Listener that is attached with response params and a Callback; the Callback signals success or
 * failure with no arguments.
 */
package app.base.controller;

import ad.container.ResponseParams;

public abstract class Listener {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public boolean attached = false;

    public abstract void onAttach(ResponseParams params, Callback callback);

}
