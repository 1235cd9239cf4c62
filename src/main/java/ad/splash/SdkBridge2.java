package ad.splash;

import android.app.Activity;
import android.content.Intent;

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
    }
}
