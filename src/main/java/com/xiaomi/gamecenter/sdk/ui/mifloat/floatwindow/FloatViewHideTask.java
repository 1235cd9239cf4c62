/*
 * Runnable that detaches the shared float view, logs the hide and sets the manager's shown flag to
 * false, so later isFloatViewShown checks treat the float as hidden.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.StringDecoder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class FloatViewHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatViewHideTask(MiFloatManager miFloatManager) {
        this.floatManager = miFloatManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removal does not depend on the shown flag, so it runs even if the view is already
        // detached.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 135));
        // Cleared only after the view has been detached.
        MiFloatManager.setFloatViewShown(this.floatManager, false);
    }
}
