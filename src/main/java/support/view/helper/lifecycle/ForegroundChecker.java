package support.view.helper.lifecycle;

import android.app.Activity;
import android.os.Process;

import ad.splash.SplashAdManager;

/**
 * Whether the app is in front, and the app's end once the player has chosen to leave.
 */
public final class ForegroundChecker {

    private ForegroundChecker() {
    }

    /** Whether one of the app's activities is resumed. */
    public static boolean isForeground() {
        return SplashAdManager.getInstance().getTopActivity() != null;
    }

    /** Ends the app from the activity the player left it in: the activity finishes and the process ends. */
    public static void recordActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
