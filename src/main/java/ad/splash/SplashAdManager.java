package ad.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.config.SplashConfig;
import app.core.sdk.report.profile.EventStore;
import app.profile.json.AnalyticsManager;
import app.profile.json.ReportTimer;
import app.sdk.bridge.AdBridge;
import app.storage.util.MmkvStore;

/**
 * Holds the application and the activities the app is showing, for code that has no context of its own.
 * {@link AppBootstrap} fills it as the application starts and activities come and go.
 */
public final class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<Activity>(null);
    private WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);
    private final List<StatusCallback> statusCallbacks = new ArrayList<StatusCallback>();

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The activity in front, or null when none is resumed. */
    public Activity getTopActivity() {
        return topActivity.get();
    }

    /** The activity that was last resumed, even if it is paused now. */
    public Activity getLastActivity() {
        return lastActivity.get();
    }

    void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<Activity>(activity);
        lastActivity = new WeakReference<Activity>(activity);
        runQueued();
        handPendingMap(activity);
    }

    void onActivityPaused(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<Activity>(null);
        }
    }

    void onActivityDestroyed(Activity activity) {
        if (lastActivity.get() == activity) {
            lastActivity = new WeakReference<Activity>(null);
        }
    }

    public void addStatusCallback(StatusCallback callback) {
        statusCallbacks.add(callback);
    }

    public interface StatusCallback {
        void onStatus(String s, String s2);
    }

    /** Whether a missing device id is worth fetching again: once the app has shown an activity. */
    public boolean shouldRetryFetch() {
        return getLastActivity() != null;
    }

    private final List<SdkCallback> queuedCallbacks = new ArrayList<SdkCallback>();

    /** Runs the callback once the app shows an activity: at once if it has, else when the first one is resumed. */
    public void runOrQueue(SdkCallback callback) {
        if (getLastActivity() != null) {
            callback.onStatusChanged(1);
        } else {
            synchronized (queuedCallbacks) {
                queuedCallbacks.add(callback);
            }
        }
    }

    private void runQueued() {
        List<SdkCallback> callbacks;
        synchronized (queuedCallbacks) {
            callbacks = new ArrayList<SdkCallback>(queuedCallbacks);
            queuedCallbacks.clear();
        }
        for (SdkCallback callback : callbacks) {
            callback.onStatusChanged(1);
        }
    }

    public interface SdkCallback {
        void onStatusChanged(int status);
    }

    /** Whether the application has started (the ad router reports and checks features only then). */
    public boolean isReady() {
        return application != null;
    }

    // ---- The calls of the native library's bridge (com.solletix.bridge.SdkBridge), handed to the parts that do them.

    private int minInterval;
    private int maxInterval;
    private HashMap<String, String> pendingMap;

    public void reportEvent(String eventId) {
        StatsReporter.reportEvent(eventId);
    }

    public void putValue(String key, String value) {
        StatsReporter.reportKeyValue(key, value);
    }

    public void flush() {
        AnalyticsManager.getInstance().sendPendingEvents();
    }

    public void setConfig(String key, String value) {
        MmkvStore.putString(key, value);
    }

    public void clearAll() {
        MmkvStore.clear();
    }

    public void openUrl(String url) {
        AdBridge.getInstance().openUrl(url);
    }

    public void stopTracking() {
        AnalyticsManager.getInstance().stopReportTimer();
    }

    /** Starts the event report timer again after {@link #stopTracking()}. */
    public void resumeTracking() {
        ReportTimer reportTimer = ReportTimer.getInstance();
        if (reportTimer.timer == null) {
            reportTimer.startTimer();
        }
    }

    public void setChannel(String channelId) {
        EventStore.channel = channelId;
    }

    /** Kept as the bridge sets them; nothing in the tree reads them. */
    public void setIntervals(int min, int max) {
        minInterval = min;
        maxInterval = max;
    }

    /** Drops what the bridge has set here: its intervals and a map still waiting for the game activity. */
    public void resetState() {
        minInterval = 0;
        maxInterval = 0;
        pendingMap = null;
    }

    /** Keeps a map the bridge reports while the game activity is not in front, until it is. */
    public void sendMap(HashMap<String, String> params) {
        pendingMap = new HashMap<String, String>(params);
    }

    private void handPendingMap(Activity activity) {
        HashMap<String, String> params = pendingMap;
        if (params != null && activity.getLocalClassName().contains(SplashConfig.getInstance().getTargetUrl())) {
            pendingMap = null;
            com.solletix.bridge.SdkBridge.reportInBackground(params);
        }
    }
}
