/*
 * Click listener whose only effect is to ask the manager to hide the menu, so clicking the view it
 * is attached to closes an open menu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatTouchClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatTouchClickListener(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // The hide is skipped if a patch redirect reports the call as handled.
        if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1253, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        manager.hideMenu();
    }
}
