/*
 * Runnable that acts on the current anti-addiction state read through AppAntiStateChangeListener:
 * when play is allowed it starts reporting through ReportManager, otherwise it releases MiAntiSDK
 * and ends the app's own process.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.anti.core.ReportManager;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AntiStateWatchdog implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AppAntiStateChangeListener listener;

    public AntiStateWatchdog(AppAntiStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 344, new Class[0], Void.TYPE);
        if (proxy.a) {
            return;
        }
        if (AppAntiStateChangeListener.getAntiState(this.listener).isAllowed()) {
            // A null cache is passed, so reporting starts without a ReportLimitCache.
            ReportManager.getInstance().startReport((ReportLimitCache) null);
            return;
        }
        // Not allowed to keep running: release the SDK and end the game process
        MiAntiSDK.release();
        // killProcess on myPid ends this app's own process, so release must come first; nothing
        // after this line runs.
        Process.killProcess(Process.myPid());
    }
}
