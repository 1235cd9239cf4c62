package ad.splash;

import android.app.Activity;
import android.content.Intent;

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
        for (IntentHandler module : AppBootstrap.intentHandlers()) {
            module.onActivityNewIntent(intent);
        }
    }

    /** An activity's result (the game activity's onActivityResult), handed to the modules that take them. */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IntentHandler module : AppBootstrap.intentHandlers()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
