// Stand-in for the anti-addiction SDK's play-time reporter flag: stateChanged makes the next report hand its
// state on even when it is the same as the last one.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {

    public static volatile boolean stateChanged;
}
