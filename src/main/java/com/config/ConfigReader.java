package com.config;

import app.config.ConfigManager;
import app.task.TaskExecutor;

/**
 * Static access to the app's configuration held by {@link ConfigManager}.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static String getValue(String key) {
        return ConfigManager.obtain().getValue(key);
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String readConfig(String key) {
        return getValue(key);
    }

    public static String readValue(String key) {
        return getValue(key);
    }

    // The configured text for an obscured one; the text itself where the config has none
    public static String convert(String obscuredText) {
        return ConfigManager.obtain().getSecret(obscuredText, obscuredText);
    }

    // Loads the configuration off the calling thread, then reports completion
    public static void execute(final Listener listener) {
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                ConfigManager.obtain();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    public interface Listener {
        void onComplete();
    }
}
