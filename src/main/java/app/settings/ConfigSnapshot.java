package app.settings;

import java.util.HashMap;

/**
 * The parameters of the ad last opened, and whether a full-screen ad is on screen now.
 */
public final class ConfigSnapshot {

    private static HashMap<String, String> data = new HashMap<String, String>();
    private static boolean dirty;

    private ConfigSnapshot() {
    }

    public static void setData(HashMap<String, String> params) {
        data = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
    }

    public static HashMap<String, String> getData() {
        return data;
    }

    public static void setDirty(boolean value) {
        dirty = value;
    }

    public static void clearDirty() {
        dirty = false;
    }

    public static boolean isDirty() {
        return dirty;
    }
}
