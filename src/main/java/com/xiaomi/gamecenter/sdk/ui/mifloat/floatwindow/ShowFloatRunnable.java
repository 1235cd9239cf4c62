/*
 * Runnable that opens the menu next to the float. It resets handler messages, works out where the
 * menu goes from the float's position and the screen size, adds a shade view and then the menu to
 * the manager's container, marks the menu as showing, and reports the event. Any exception only
 * prints a stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuLayoutConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class ShowFloatRunnable
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View contentView;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatView floatView, View contentView) {
        this.manager = manager;
        this.floatView = floatView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // Pending 1000, 1012 and 1001 are removed before a fresh 1000 is posted, so only one
            // copy of 1000 is queued.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int menuWidth = MenuLayoutConfig.getInstance().getMenuWidth();
            int menuHeight = MenuLayoutConfig.getInstance().getMenuHeight();
            floatView.clearCache();
            floatView.stopAnimation();

            int floatViewX = floatView.getFloatX();
            int floatViewY = floatView.getFloatY();
            int floatWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();
            ScreenSize screen = manager.screenSize;
            int screenWidth = screen.width;
            int screenHeigth = screen.height;

            // The menu sits beside the float view and is kept inside the bottom of the screen
            int leftMargin = floatViewX + floatWidth / 2 >= screenWidth / 2 || floatView.isRightSide() ? screenWidth - floatWidth - menuWidth : floatWidth;
            int topMargin = screenHeigth > floatViewY + menuHeight ? floatViewY : screenHeigth - menuHeight;

            // The menu view is detached first because addView throws if the child already has a
            // parent. The shade is added before the menu, so the menu draws above it.
            ViewUtils.removeFromParent(contentView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, menuHeight);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            Logger.debug(MiFloatManager.getTag(), new StringBuilder(StringDecoder2.decode(new byte[]{}, 246)).append(leftMargin).append(ByteStringDecoder.decode(new byte[]{}, 229)).append(topMargin).toString());
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getShadeView(manager));
            MiFloatManager.getContainer(manager).addView(contentView, layoutParams);
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.clearCache();
            MiFloatDataReport.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
