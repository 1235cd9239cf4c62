package app.analytics;

import app.storage.util.MmkvStore;
import app.strings.StringDecoder;

import android.app.Activity;

import java.util.HashMap;

/**
 * The manager that {@link ModuleManager} forwards lifecycle, events and the active flag to, under the names
 * ModuleManager calls: the session and upload side is {@link app.profile.json.AnalyticsManager}, which each
 * call hands on to (its start with the app's modules, its sessions, its own event report).
 */
public class AnalyticsManager {
    private static AnalyticsManager manager;

    public static synchronized AnalyticsManager getManager() {
        if (manager == null) {
            manager = new AnalyticsManager();
        }
        return manager;
    }

    // ModuleManager.init: starts the event cache, the remote config and the report timer
    public void init() {
        app.profile.json.AnalyticsManager.getInstance().initialize(ModuleManager.getInstance().getApplication());
    }

    // An activity is created
    public void onActivityCreated() {
        app.profile.json.AnalyticsManager.getInstance().startSessionIfNeeded();
    }

    // An activity is resumed
    public void onActivityResumed() {
        app.profile.json.AnalyticsManager.getInstance().onResume();
    }

    // An activity is paused: the session ends and is recorded
    public void onActivityPaused() {
        app.profile.json.AnalyticsManager.getInstance().endSession();
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void event(String eventId, HashMap<String, String> params) {
        app.profile.json.AnalyticsManager.getInstance().logEvent(eventId, new HashMap<String, Object>(params));
    }

    // Stores the flag that ModuleManager.getActiveFlag() reads back when none is configured
    public void saveCode(int code) {
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 36), code);
    }
}
