// Stand-in for the game-centre SDK's hide-tip panel: the tip shown when the user drags the float away, with its
// "don't show again" box. Its owner is the float's touch handler that asked for it.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

public class FloatSettingsPanel {

    public final FloatEventHandler owner;
    public final View tipView;
    public final CheckBox noTipCheckBox;

    public FloatSettingsPanel(FloatEventHandler owner, View tipView, CheckBox noTipCheckBox) {
        this.owner = owner;
        this.tipView = tipView;
        this.noTipCheckBox = noTipCheckBox;
    }
}
