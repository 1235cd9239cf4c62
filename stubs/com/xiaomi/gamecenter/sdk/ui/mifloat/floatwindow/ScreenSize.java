// Stand-in for the game-centre SDK's float-layer size, in pixels.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public class ScreenSize {

    public int width;
    public int height;

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
