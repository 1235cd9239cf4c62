package app.analytics;

import app.storage.util.MmkvStore;
import app.strings.StringDecoder;

import android.app.Activity;

import java.util.HashMap;

/**
 * The manager that {@link ModuleManager} forwards lifecycle, events and the active flag to.
 * The session and upload side (app.profile.json.AnalyticsManager) is not in the build yet:
 * until it joins here, lifecycle calls and events stop at this class.
 */
public class AnalyticsManager {
    private static AnalyticsManager manager;

    public static synchronized AnalyticsManager getManager() {
        if (manager == null) {
            manager = new AnalyticsManager();
        }
        return manager;
    }

    public void init() {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onResume() {
    }

    public void onActivity(Activity activity) {
    }

    public void event(String eventId, HashMap<String, String> params) {
    }

    // Stores the flag that ModuleManager.getActiveFlag() reads back when none is configured
    public void saveCode(int code) {
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 36), code);
    }
}
