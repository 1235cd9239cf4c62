// Stand-in for the anti-addiction SDK's shared flags: stateChanged is set when the user's state changed
// since the SDK started.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {

    public static volatile boolean stateChanged;
}
