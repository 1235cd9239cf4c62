// Stand-in for the anti-addiction SDK's listener of the user's play state: it keeps the last state and hands it to
// the app's AntiStateWatchdog on the main thread.
package com.xiaomi.gamecenter.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

public class AppAntiStateChangeListener {

    private volatile ReportResult antiState = new ReportResult(true);

    public static ReportResult getAntiState(AppAntiStateChangeListener listener) {
        return listener.antiState;
    }

    public void onAntiStateChanged(ReportResult state) {
        this.antiState = state;
        new Handler(Looper.getMainLooper()).post(new AntiStateWatchdog(this));
    }
}
