// Stand-in for the game-centre SDK's float position: where the float sits, in pixels.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

public class MiFloatPosition {

    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
