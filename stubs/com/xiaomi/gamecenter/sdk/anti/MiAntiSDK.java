// Stand-in for the anti-addiction SDK's front: it keeps the game, device and user that the app's
// AntiHeartBeatManager got from the game-centre service. Its start (re)arms the app's heartbeat, one at a time,
// and reports on them; its stop stops the heartbeat.
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.ReportManager;
import com.xiaomi.gamecenter.sdk.log.Logger;

public class MiAntiSDK {

    private static final AppAntiStateChangeListener stateListener = new AppAntiStateChangeListener();
    private static volatile GameInfo gameInfo;
    private static volatile DeviceInfo deviceInfo;
    private static volatile UserInfo userInfo;
    private static volatile boolean antiEnabled;

    public static void setGameInfo(GameInfo info) {
        gameInfo = info;
    }

    public static void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setAntiEnabled(boolean enabled) {
        antiEnabled = enabled;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isAntiEnabled() {
        return antiEnabled;
    }

    public static AppAntiStateChangeListener getStateListener() {
        return stateListener;
    }

    public static void start(String packageName) {
        Logger.info("MiAntiSDK", "start " + packageName + " " + gameInfo + " " + deviceInfo);
        AntiHeartBeatManager.getInstance().stop();
        AntiHeartBeatManager.getInstance().start();
        ReportManager.getInstance().startReport(null);
    }

    public static void stop(String packageName) {
        Logger.info("MiAntiSDK", "stop " + packageName);
        AntiHeartBeatManager.getInstance().stop();
    }

    /** Ends the anti-addiction work: the heartbeat stops. */
    public static void release() {
        Logger.info("MiAntiSDK", "release");
        AntiHeartBeatManager.getInstance().stop();
    }
}
