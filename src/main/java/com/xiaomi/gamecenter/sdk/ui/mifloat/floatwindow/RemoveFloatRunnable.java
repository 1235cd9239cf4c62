/*
 * Runnable that tears down the open menu. It detaches the shade and menu views, clears the
 * manager's menu reference and showing flag, refreshes the float only when clearAll is set, and
 * resyncs the float view's state if the float is still attached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.ByteStringDecoder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class RemoveFloatRunnable
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final boolean clearAll;

    public RemoveFloatRunnable(MiFloatManager manager, boolean clearAll) {
        this.manager = manager;
        this.clearAll = clearAll;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            ViewUtils.removeFromParent(MiFloatManager.getShadeView(manager));
            ViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
            // After the reference is cleared, getMenuView returns null, which FloatEventHandler
            // treats as no menu being shown.
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            if (clearAll) {
                MiFloatManager.refreshFloat(manager);
            }
            if (MiFloatManager.isFloatAttached(manager)) {
                MiFloatManager.mFloatView.refreshState();
            }
        } catch (Exception exception) {
            Logger.error(MiFloatManager.getTag(), (new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 240))).append(Logger.getStackTraceString(exception)).toString());
        }
    }
}
