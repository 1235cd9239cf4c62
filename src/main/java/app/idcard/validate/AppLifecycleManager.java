/*
 * Counts started activities through the application's lifecycle callbacks to tell when the app
 * moves between foreground and background. It passes those changes, each resumed activity, and the
 * app's create and terminate events to registered listeners. init registers the callbacks, so no
 * activity event arrives before it, and any later call returns at once. Each event goes to a copy
 * of the listener list taken under its lock. The foreground flag turns on at the first resume and
 * off when the started count drops to zero.
 */
package app.idcard.validate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the foreground or goes to the background, when the activity in
 * front changes, and when the application is created or terminates.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface LifeCycleListener {
        void onAppBackground(Activity activity);

        void onAppForeground(Activity activity);

        void onActivityChanged(Activity activity);

        void onAppCreate(Application application);

        void onAppTerminate(Application application);
    }

    public static AppLifecycleManager instance;

    private final List<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();
    private Application application;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; when it reaches zero
     * or below, the app goes to the background.
     */
    private int startedCount = 0;
    /**
     * Set by the first resume after a background period and cleared when the started count drops;
     * isForeground reads it without a lock.
     */
    private boolean foreground = false;

    public static synchronized AppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AppLifecycleManager();
        }
        return instance;
    }

    /** Joins the activity lifecycle of the application; the app's create event goes out at once. */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Only listeners added before init hear onAppCreate; a listener added later never hears
        // it.
        for (LifeCycleListener listener : snapshot()) {
            listener.onAppCreate(application);
        }
    }

    /** The application is ending (the process is about to go). */
    public void terminate() {
        // Before init there is no application to hand listeners, so nothing is sent. The callbacks
        // stay registered, and each call sends the event again.
        if (application == null) {
            return;
        }
        for (LifeCycleListener listener : snapshot()) {
            listener.onAppTerminate(application);
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        synchronized (listeners) {
            // Duplicates are refused, so a listener hears each event once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Because events go to this copy and not to the list itself, a listener can add or remove
     * listeners during a call without disturbing the loop.
     */
    private List<LifeCycleListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<LifeCycleListener>(listeners);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Foreground is raised on resume rather than on start, so onAppForeground carries the
        // activity actually in front. onActivityChanged follows for every resume, including that
        // first one.
        if (!foreground) {
            foreground = true;
            for (LifeCycleListener listener : snapshot()) {
                listener.onAppForeground(activity);
            }
        }
        for (LifeCycleListener listener : snapshot()) {
            listener.onActivityChanged(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Example: with two activities started, the first stop leaves 1 and sends nothing; the
        // second leaves 0 while foreground is true, so background is sent once. The reset to 0
        // stops the count going negative when stops outnumber starts, as for an activity started
        // before init.
        if (startedCount <= 0 && foreground) {
            startedCount = 0;
            foreground = false;
            for (LifeCycleListener listener : snapshot()) {
                listener.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
