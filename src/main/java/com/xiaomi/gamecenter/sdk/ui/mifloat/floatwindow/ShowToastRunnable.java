/*
 * Runnable that shows a long toast with a fixed message using the manager's context.
 * Toast.makeText needs a thread with a Looper, so this has to run on such a thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.StringDecoder2;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowToastRunnable
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowToastRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1244, new Class[0], Void.TYPE).a) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 41), 1).show();
    }
}
