package ad.splash;

import android.app.Activity;
import android.content.Intent;

import com.rs.i.AnalyticsDispatcher;
import com.tk.social.SocialAgentManager;

/**
 * Hands the game activity's events on to the app's modules.
 */
public final class SdkBridge2 {

    private SdkBridge2() {
    }

    /**
     * An intent that reached the running app (the launcher brought to front, or the game activity's
     * onNewIntent). No module in the build takes intents yet; the pay module's handler joins here.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    // The game activity's create, resume and pause (app.sdk.bridge.LifecycleHelper calls these three then).
    // The modules hear those events from AppBootstrap's activity callbacks already; nothing more takes them here.

    public static void onActivityPreStop(Activity activity) {
    }

    public static void onActivityPreCreate(Activity activity) {
    }

    public static void onActivityPreStart(Activity activity) {
    }

    /** A result that came back to the game activity: the social agents and the analytics providers take it. */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
