/*
 * Confirmation callback that returns the float to an enabled, clickable NORMAL state, which
 * reverses what FloatEventHandler.onHideRequested sets before showing its dialog. It then restores
 * the float and detaches the dialog layer and the panel's tip view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class FloatResetCallback
        implements MiFloatManager.FloatActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FloatSettingsPanel panel;

    public FloatResetCallback(FloatSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.mFloatView.setEnabled(true);
        MiFloatManager.mFloatView.setClickable(true);
        MiFloatManager.mFloatView.status = MiFloatView.STATUS.NORMAL;
        MiFloatManager.restoreFloat(panel.owner.manager);
        ViewUtils.removeFromParent(MiFloatManager.getDialogLayer(panel.owner.manager));
        ViewUtils.removeFromParent(panel.tipView);
        // A checked box saves the opt-out. After that, onHideRequested skips the dialog and calls
        // restoreFloat directly.
        if (panel.noTipCheckBox.isChecked()) {
            FloatPreferences.setHideTipDisabled(MiFloatManager.getContext(panel.owner.manager));
        }
    }
}
