// Stand-in for the game-centre SDK's sign-in listener: hears the sign-in's code (0 signed in) and the account.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
