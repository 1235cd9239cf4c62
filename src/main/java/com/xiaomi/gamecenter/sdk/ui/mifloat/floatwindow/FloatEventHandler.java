/*
 * Turns touch, drag, edge and click events from the floating view into actions on MiFloatManager:
 * hiding or showing the menu, stopping animations, saving the dropped position, and posting or
 * cancelling numbered messages on the manager's handler. Touch start and touch end work as a pair.
 * The start cancels pending 1003 and 1001 messages, and the end schedules 1003 again three seconds
 * later when no menu is visible, so 1003 only fires once the user has let go and stayed idle.
 * Every method works on the shared static MiFloatManager.mFloatView and its status field.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.ByteStringDecoder;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class FloatEventHandler
        implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchStart() {
        // Each method here first returns early if the patch proxy reports that it handled the
        // call.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).a) {
            return;
        }
        // An open menu closes as soon as a press begins. The float is then refreshed and forced
        // visible so it can be dragged.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            manager.hideMenu();
        }
        MiFloatManager.stopMenuAnimation(manager);
        MiFloatManager.refreshFloat(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (PatchProxy.a(new Object[]{x, y}, this, changeQuickRedirect, false, 1251, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).a) {
            return;
        }

        // Each reported position overwrites the saved one, so the last call before release is the
        // one that persists.
        Logger.debug(MiFloatManager.getTag(), (new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 12))).append(x).append(ByteStringDecoder.decode(new byte[]{}, 66)).append(y).toString());
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatPreferences.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void onEdgeTouch() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).a) {
            return;
        }
        // A pending 1001 is dropped. Only a float hidden against the left or right edge slides
        // back out; any other status leaves the view as it is.
        MiFloatManager.getHandler(manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onFloatClick() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.clearTimeoutState(manager);

        // Only a normal or disabled float toggles the menu; any other state is handled by message 1011
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL
                || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.hideMenu();
            } else {
                MiFloatManager.showMenu(manager);
            }
        } else {
            // Any queued 1002 is discarded before 1011 is posted with no delay.
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onHideRequested() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.debug(MiFloatManager.getTag(), ByteStringDecoder.decode(new byte[]{}, 133));
        MiFloatManager.refreshFloat(manager);
        MiFloatManager.clearTimeoutState(manager);
        // When hiding is not allowed, the call ends after the refresh and timeout clear.
        // Otherwise, unless the user turned the tip off, the float is made unclickable and set to
        // NOTHING_CAN_DO while the dialog is open; FloatResetCallback reverses exactly these
        // fields.
        if (MiFloatManager.isHideAllowed(manager)) {
            if (!FloatPreferences.isHideTipDisabled(MiFloatManager.getContext(manager))) {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showHideDialog(manager);
            } else {
                MiFloatManager.restoreFloat(manager);
            }
        }
    }

    @Override
    public void onTouchEnd() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1252, new Class[0], Void.TYPE).a) {
            return;
        }
        // Removing before re-posting keeps at most one 1003 queued and restarts the three-second
        // delay. While the menu is open, nothing is scheduled.
        if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
