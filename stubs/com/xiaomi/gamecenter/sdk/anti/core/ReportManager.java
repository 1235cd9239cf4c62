// Stand-in for the anti-addiction SDK's play-time reporting. The report server isn't here: a report is answered
// from what the game-centre service told MiAntiSDK (a limited user, with the rules on for the game, may not play;
// the app hands a report no cached limit). A changed answer, or one after a state change, goes to MiAntiSDK's
// AppAntiStateChangeListener.
package com.xiaomi.gamecenter.sdk.anti.core;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.log.Logger;

public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private ReportResult last = new ReportResult(true);

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startReport(ReportLimitCache cache) {
        UserInfo user = MiAntiSDK.getUserInfo();
        ReportResult result = new ReportResult(!(MiAntiSDK.isAntiEnabled() && user != null && user.isLimited()));
        Logger.info("ReportManager", "report " + user + " -> " + result);
        if (HeartBeatTimeReporter.stateChanged || result.isAllowed() != last.isAllowed()) {
            HeartBeatTimeReporter.stateChanged = false;
            last = result;
            MiAntiSDK.getStateListener().onAntiStateChanged(result);
        }
    }
}
