/*
 * Click handler that closes a dialog and then, if a callback was supplied, tells it the action was
 * confirmed. The stored manager reference is not used on the click path.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DismissDialogClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatActionCallback callback;

    public DismissDialogClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatActionCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The body is skipped whenever the patch proxy reports that it has handled the call.
        if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1245, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        // The dialog is dismissed before the callback runs, so onConfirm sees it already closed.
        // With a null callback, dismissal is the only effect.
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
