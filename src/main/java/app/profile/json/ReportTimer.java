/*
 * Repeatedly asks EventCache to upload cached events on a java.util.Timer, using ConfigStore's
 * report interval in seconds as both delay and period. cancelTimer throws the Timer away, because
 * a cancelled Timer cannot schedule again; startTimer then creates a new one.
 */
package app.profile.json;

import analytics.device.network.ConfigStore;
import app.database.EventCache;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {
    public static ReportTimer instance;
    public Timer timer;

    public ReportTimer() {
        if (timer == null) {
            timer = new Timer();
        }

    }

    public static ReportTimer getInstance() {

        if (instance == null) {
            instance = new ReportTimer();
        }

        return instance;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


    }

    // Periodically uploads cached events; the interval is configured in seconds.
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // The interval is read only once, when the task is scheduled; 60 gives a first upload
        // after 60,000 ms and one every 60,000 ms after that. Each call adds another task to the
        // same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.debugText(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 76), StringDecoder.ByteStringDecoder(new byte[]{}, 56));
                EventCache.getInstance().uploadEvents();
            }
        }, ConfigStore.getInstance().getReportInterval() * 1000, ConfigStore.getInstance().getReportInterval() * 1000);
    }

}
