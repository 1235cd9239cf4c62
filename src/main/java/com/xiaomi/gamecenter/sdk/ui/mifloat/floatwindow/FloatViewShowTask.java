/*
 * Runnable that reattaches the shared float view to the manager's container at a given
 * MiFloatPosition. It detaches the view, drops queued handler messages 1003, 1001 and 1012, and
 * resets the view's state, visibility and animation. It then records page-view events, and adds,
 * moves and lays out the view. Finally it sets the shown flag and calls MiFloatDataReport.report.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class FloatViewShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    /**
     * Target coordinates for moveTo once the view is attached; also appended to the log line.
     */
    public final MiFloatPosition position;

    public FloatViewShowTask(MiFloatManager miFloatManager, MiFloatPosition miFloatPosition) {
        this.floatManager = miFloatManager;
        this.position = miFloatPosition;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaching first lets addView below succeed even if the view is still attached from an
        // earlier show.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Removed before the reset so handler work queued under these codes cannot act on the
        // freshly shown view.
        MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
        MiFloatManager.mFloatView.resetState();
        // 0 is View.VISIBLE, so a view left hidden becomes visible again.
        MiFloatManager.mFloatView.setVisibility(0);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 106)).curpageEventName(StringDecoder.decode(new byte[]{}, 182)).curpageEventId(StringDecoder2.decode(new byte[]{}, 26)).build());
        if (MiFloatManager.getFloatContainer(this.floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 129)).curpageEventName(StringDecoder2.decode(new byte[]{}, 191)).curpageEventId(StringDecoder.decode(new byte[]{}, 79)).build());
        }
        MiFloatManager.getFloatContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        // Moved only after addView, so the position applies within the new container.
        MiFloatManager.mFloatView.moveTo(this.position.getX(), this.position.getY());
        MiFloatManager.updateFloatViewLayout(this.floatManager);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 179) + this.position);
        MiFloatManager.setFloatViewShown(this.floatManager, true);
        MiFloatDataReport.report();
    }
}
