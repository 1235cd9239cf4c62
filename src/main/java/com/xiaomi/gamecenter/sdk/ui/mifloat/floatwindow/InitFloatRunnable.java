/*
 * Runnable that initialises the float singleton with the manager's context and then shows the
 * float, logging any failure instead of rethrowing it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.ByteStringDecoder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InitFloatRunnable
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public InitFloatRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // Both calls go through MiFloatManager.getInstance(), not the stored manager, which
            // only supplies the context. init runs before showFloat.
            MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().showFloat();
        } catch (Throwable exception) {
            Logger.error(MiFloatManager.getTag(), (new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 139))).append(Logger.getStackTraceString(exception)).toString());
        }
    }
}
