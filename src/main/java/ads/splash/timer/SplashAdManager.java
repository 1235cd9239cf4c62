package ads.splash.timer;

import android.os.SystemClock;

import ads.config.SplashConfig;

/**
 * The ad adapter's splash timer: started with the adapter, it tells whether the ad config came while the
 * splash may still show (within the splash's time-out in milliseconds, {@link SplashConfig#getTimeoutSeconds}).
 */
public class SplashAdManager {

    private long startedAt = -1L;
    private boolean inTime;

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        inTime = false;
    }

    /** The ad config arrived: the splash may load when it came within the time-out. */
    public boolean loadSplash() {
        long elapsed = startedAt < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() - startedAt;
        inTime = elapsed <= SplashConfig.getInstance().getTimeoutSeconds();
        return inTime;
    }

    public boolean isInTime() {
        return inTime;
    }
}
