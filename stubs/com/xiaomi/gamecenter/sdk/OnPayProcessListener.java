// Stand-in for the game-centre SDK's pay listener: hears the payment's code (0 paid, -18004 cancelled,
// -18003 failed, -102 not signed in).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
