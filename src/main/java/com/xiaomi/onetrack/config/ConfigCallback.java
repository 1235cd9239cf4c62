package com.xiaomi.onetrack.config;

/** Registered at the start: refreshes the interval config when it has expired. */
public class ConfigCallback implements Runnable {
    @Override
    public void run() {
        ConfigManager.refreshIfNeeded();
    }
}
