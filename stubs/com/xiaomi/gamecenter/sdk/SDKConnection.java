// Stand-in for the game-centre SDK's connection to the game-centre app's service. The service is another app,
// which isn't on this device: MiCommplatform's stand-in service is handed in (onServiceConnected) when the SDK
// starts, and getService answers null until then.
package com.xiaomi.gamecenter.sdk;

public class SDKConnection {

    private static volatile IGameCenterSDK service;

    public static IGameCenterSDK getService(boolean wait) {
        return service;
    }

    /** The bound service, as the service connection hands it over; null when it disconnects. */
    public static void onServiceConnected(IGameCenterSDK connected) {
        service = connected;
    }
}
