// Stand-in for the game-centre SDK's float-layer listener: screen and size changes. The app's
// FloatWindowLayoutListener implements it.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

public interface FloatWindowListener {

    void onScreenChanged(int orientation);

    void onConfigurationChanged(Configuration configuration);

    void updateFloatSize(int size);
}
