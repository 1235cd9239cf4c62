/*
 * Keeps a server-corrected clock: a background sync asks each host in order until one answers,
 * storing its time beside the monotonic reading then. Dates are projected from that pair, so later
 * wall-clock changes don't affect them; before any sync the device time is used.
 */
package app.storage.util;

import android.os.SystemClock;

import java.util.Date;

import app.task.TaskExecutor;
import app.strings.ByteStringDecoder;

public class TimeSync {
    public long elapsedAtSync;
    public static String tag = "DNTimeUtils";
    public long serverTimeBase;

    public String[] hosts = {};
    public boolean synced = false;
    public static TimeSync instance;

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }


    /**
     * Example: synced at elapsed 50,000 with server time T; at elapsed 58,000 this returns T +
     * 8,000.
     */
    public synchronized Date getServerDate() {
        long currentElapsed = this.elapsedRealtime();
        // 从未同步过时，使用系统当前时间
        long calculatedTimestamp;
        if (elapsedAtSync == 0) {
            calculatedTimestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentElapsed;
        } else {
            // 同步后经过的时间 + 同步时的服务器时间
            calculatedTimestamp = (currentElapsed - elapsedAtSync) + serverTimeBase;
        }
        return new Date(calculatedTimestamp);
    }



    /**
     * Returns at once; the sync runs on the task executor, waiting up to 30 seconds per host.
     */
    public void syncTime() {
        TaskExecutor.get().execute(new Runnable() {

            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                // 依次请求各服务器，以首个成功的结果为准
                for (String host : hosts) {
                    boolean success = sntpClient.requestTime(host, 30000);
                    if (success) {
                        long elapsed = SystemClock.elapsedRealtime();
                        // Moves the server's time forward by the time since its answer arrived, so
                        // it matches the elapsed reading stored with it.
                        long correctTime = sntpClient.getCorrectedTime() + elapsed - sntpClient.getElapsedRealtime();
                        LogUtil.debug(tag, ByteStringDecoder.decode(new byte[]{}, 111) + correctTime / 1000);
                        // Both fields change under the lock that getServerDate holds, so it never
                        // pairs an old base with a new elapsed reading.
                        synchronized (TimeSync.this) {
                            elapsedAtSync = elapsed;
                            serverTimeBase = correctTime;
                        }
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
