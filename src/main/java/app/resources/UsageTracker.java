package app.resources;

import com.welrovan.R;

/**
 * Resource id of the expiry dialog (app.timer.worker.ExpiryDialogWorker).
 */
public final class UsageTracker {

    public static final int dialogTheme = R.style.ExpiryDialog;

    private UsageTracker() {
    }
}
