// Stand-in for the game-centre SDK's account helper. Sign-in is a service that isn't here: refreshing the
// account asks the bound service, and logs that there is nothing to refresh when none is bound.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

public class SDKAccountUtil {

    public static void refreshAccount(Context context) {
        Logger.info("SDKAccountUtil", "refreshAccount " + context.getPackageName()
                + (SDKConnection.getService(false) == null ? ": no game-centre service" : ""));
    }
}
