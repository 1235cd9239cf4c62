package app.resources;

import com.welrovan.R;

/**
 * View ids of the expiry dialog (app.timer.worker.ExpiryDialogWorker).
 */
public final class ViewIds {

    public static final int dialogText = R.id.tv_expiry_text;
    public static final int exitButton = R.id.btn_expiry_exit;

    private ViewIds() {
    }
}
