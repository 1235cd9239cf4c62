// Stand-in for the game-centre SDK's front (sign-in, pay and exit are a service that isn't here). Initialising
// it, once the user agreed to the terms, starts the anti-addiction heartbeat that ships in the app, on the
// application's context: the heartbeat asks the game-centre service for the user's state.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.AntiHeartBeatManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        AntiHeartBeatManager.getInstance().attachContext(activity);
        AntiHeartBeatManager.getInstance().start();
        MiAntiSDK.start(activity.getPackageName());
    }
}
