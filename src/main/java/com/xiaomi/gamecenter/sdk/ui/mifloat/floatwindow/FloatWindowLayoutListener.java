/*
 * Listener that keeps the float manager's screenSize and float view in step with display changes
 * for one Context. onScreenChanged sets screenSize.height, and updateFloatSize sets
 * screenSize.width, preferring the container's measured width. onConfigurationChanged updates the
 * manager's context and re-queues handler messages for a shown view by its expanded or folded
 * state. It then refreshes the manager when shouldRefresh allows.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

public class FloatWindowLayoutListener implements FloatWindowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context whose screen metrics are queried; it is also passed to updateContext on every
     * configuration change.
     */
    public final Context context;
    public final MiFloatManager floatManager;

    public FloatWindowLayoutListener(MiFloatManager miFloatManager, Context context) {
        this.floatManager = miFloatManager;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowListener
    public void onScreenChanged(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1255, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 11));
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 51) + i);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 226) + screenWidth + StringDecoder2.decode(new byte[]{}, 171) + screenHeight);
        // The results of these two checks are discarded and do not affect the height computed
        // below.
        ScreenUtils.isNotchScreen(this.context);
        ScreenUtils.isCutoutScreen(this.context);
        int barHeight = ScreenUtils.getBarHeight(this.context);
        // Example: a 2400 px screen with a 100 px bar gives 2300 when not full screen, and 2400
        // when full screen.
        if (ScreenUtils.isFullScreen(this.context)) {
            this.floatManager.screenSize.height = screenHeight;
        } else {
            this.floatManager.screenSize.height = screenHeight - barHeight;
        }
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 158) + this.floatManager.screenSize);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 209));
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowListener
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1254, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager's context is updated first, before any message is queued or refresh runs.
        MiFloatManager.updateContext(this.floatManager, this.context);
        // Message handling runs only for a shown view; the refresh check below runs either way.
        if (MiFloatManager.isFloatViewShown(this.floatManager)) {
            MiFloatManager.getHandler(this.floatManager).removeMessages(1000);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
            // 1002 is sent between the removals, so none of them clears it: 1000 and 1012 are
            // dropped before it, and 1003 and 1001 after.
            MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
            MiFloatManager.mFloatView.resetState();
            // Expanded is tested first, so a view reporting both states gets only 1009, and a view
            // in neither state gets no extra message.
            if (MiFloatManager.mFloatView.isExpanded()) {
                MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isFolded()) {
                MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatViewLayout(this.floatManager);
        }
        if (MiFloatManager.shouldRefresh(this.floatManager)) {
            MiFloatManager.refresh(this.floatManager);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowListener
    public void updateFloatSize(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1256, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 125));
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 73) + i);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 65) + screenWidth + StringDecoder.decode(new byte[]{}, 2) + screenHeight);
        boolean notchScreen = ScreenUtils.isNotchScreen(this.context);
        boolean cutoutScreen = ScreenUtils.isCutoutScreen(this.context);
        // Metrics are refreshed here; the bar-height and density reads that follow discard their
        // results.
        ScreenUtils.refreshMetrics(this.context);
        if (notchScreen || cutoutScreen) {
            ScreenUtils.getBarHeight(this.context);
        }
        ScreenUtils.getDensityDpi(this.context);
        // This null check guards only the logging; the width read below repeats it and falls back
        // to 0.
        if (MiFloatManager.getFloatContainer(this.floatManager) != null) {
            Logger.log(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 211) + MiFloatManager.getFloatContainer(this.floatManager).getMeasuredHeight());
            Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 196) + MiFloatManager.getFloatContainer(this.floatManager).getMeasuredWidth());
        }
        int measuredWidth = MiFloatManager.getFloatContainer(this.floatManager) != null ? MiFloatManager.getFloatContainer(this.floatManager).getMeasuredWidth() : 0;
        // A measured width of 0, as with no container or one not yet measured, falls back to the
        // screen width. For example, measured 0 with a 1080 screen gives 1080, and measured 1000
        // gives 1000.
        if (measuredWidth > 0) {
            screenWidth = measuredWidth;
        }
        this.floatManager.screenSize.width = screenWidth;
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 213) + this.floatManager.screenSize);
        Logger.log(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 127));
    }
}
