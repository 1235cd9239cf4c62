package app.promo.dialog;

import android.app.Activity;

import com.welrovan.R;

/**
 * Shows {@link PromoDialog}'s update dialog on the main thread: the forced update (type 1) or the optional one
 * (type 2).
 */
public class UpdateDialogRunnable implements Runnable {

    private final PromoDialog dialog;
    private final boolean force;
    private final Activity context;
    private final UpdateFile file;

    public UpdateDialogRunnable(PromoDialog dialog, boolean force, Activity context, UpdateFile file) {
        this.dialog = dialog;
        this.force = force;
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        PromoDialog.accessBuildDialog(dialog, context, R.layout.dialog_promo_update, file, force ? 1 : 2);
    }
}
