package ad.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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
}
