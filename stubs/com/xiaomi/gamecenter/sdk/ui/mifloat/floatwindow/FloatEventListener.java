// Stand-in for the game-centre SDK's float touch listener: what MiFloatView tells of the user's touches.
// The app's FloatEventHandler implements it.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public interface FloatEventListener {

    void onTouchStart();

    void onPositionChanged(int x, int y);

    void onEdgeTouch();

    void onFloatClick();

    void onHideRequested();

    void onTouchEnd();
}
