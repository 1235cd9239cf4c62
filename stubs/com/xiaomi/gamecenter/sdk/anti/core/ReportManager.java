// Stand-in for the anti-addiction SDK's play-time reporting. The report server isn't here: a report is answered
// from what the game-centre service told MiAntiSDK (a limited user, with the rules on for the game, may not play;
// so may not a user whose cached limit says so). A changed answer, or one after a state change, goes to
// MiAntiSDK's AppAntiStateChangeListener.
package com.xiaomi.gamecenter.sdk.anti.core;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.log.Logger;

public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private boolean reporting;
    private ReportResult last = new ReportResult(true);

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startReport(ReportLimitCache cache) {
        reporting = true;
        UserInfo user = MiAntiSDK.getUserInfo();
        boolean limited = (user != null && user.isLimited()) || (cache != null && cache.isLimited());
        ReportResult result = new ReportResult(!(MiAntiSDK.isAntiEnabled() && limited));
        Logger.info("ReportManager", "report " + user + " -> " + result);
        if (HeartBeatTimeReporter.stateChanged || result.isAllowed() != last.isAllowed()) {
            HeartBeatTimeReporter.stateChanged = false;
            last = result;
            MiAntiSDK.getStateListener().onAntiStateChanged(result);
        }
    }

    public synchronized void stopReport() {
        reporting = false;
    }

    public synchronized boolean isReporting() {
        return reporting;
    }
}
