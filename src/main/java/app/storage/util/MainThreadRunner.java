/*
 * Lazily creates one shared handler on the main looper and posts work to it, or runs the work
 * inline when the caller is already on the main thread.
 */
package app.storage.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainThreadRunner {

    private static Handler mainHandler;

    private MainThreadRunner() {
    }

    /**
     * Synchronized so that threads racing on the first call still share a single handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * On the main thread this runs synchronously; elsewhere it is queued and returns before the
     * work runs.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
