package ad.splash;

import android.app.Activity;
import android.content.Intent;

import com.rs.i.AnalyticsDispatcher;
import com.tk.social.SocialAgentManager;

import app.core.platform.android.module.lifecycle.IntentHandler;

/**
 * Hands the game activity's events on to the app's modules.
 */
public final class SdkBridge2 {

    private SdkBridge2() {
    }

    /**
     * An intent that reached the running app (the launcher brought to front, or the game activity's
     * onNewIntent), handed to the modules that take intents.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
        for (IntentHandler module : AppBootstrap.intentHandlers()) {
            module.onActivityNewIntent(intent);
        }
    }

    // The game activity's create, resume and pause (app.sdk.bridge.LifecycleHelper calls these three then).
    // The modules hear those events from AppBootstrap's activity callbacks already; nothing more takes them here.

    public static void onActivityPreStop(Activity activity) {
    }

    public static void onActivityPreCreate(Activity activity) {
    }

    public static void onActivityPreStart(Activity activity) {
    }

    /** An activity's result (the game activity's onActivityResult), handed to the modules that take them. */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        for (IntentHandler module : AppBootstrap.intentHandlers()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
