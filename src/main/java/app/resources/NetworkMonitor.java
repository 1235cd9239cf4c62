package app.resources;

import com.welrovan.R;

/**
 * Resource id of the expiry dialog (app.timer.worker.ExpiryDialogWorker).
 */
public final class NetworkMonitor {

    public static final int dialogLayout = R.layout.dialog_expiry;

    private NetworkMonitor() {
    }
}
