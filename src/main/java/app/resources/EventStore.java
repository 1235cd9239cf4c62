package app.resources;

import com.welrovan.R;

/**
 * Resource id of the expiry dialog (app.timer.worker.ExpiryDialogWorker).
 */
public final class EventStore {

    public static final int dialogMessage = R.string.expiry_message;

    private EventStore() {
    }
}
