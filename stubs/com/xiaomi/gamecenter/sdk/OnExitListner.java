// Stand-in for the game-centre SDK's exit listener (the SDK's own spelling): hears the exit's code
// (10001 the player chose to leave).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
