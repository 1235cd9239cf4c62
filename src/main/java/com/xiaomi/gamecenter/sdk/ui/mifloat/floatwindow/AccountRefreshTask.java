/*
 * Runnable that asks SDKAccountUtil to refresh the account, using the Context of the float
 * manager's container, so the container must be non-null whenever this runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AccountRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public AccountRefreshTask(MiFloatManager miFloatManager) {
        this.floatManager = miFloatManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the patch proxy reports the call as supported, the refresh is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKAccountUtil.refreshAccount(MiFloatManager.getFloatContainer(this.floatManager).getContext());
    }
}
