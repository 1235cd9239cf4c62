package com.xiaomi.onetrack.config;

/** Fetches an event's cloud config when the stored one has expired. */
public class FetchTask implements Runnable {
    private final String eventName;

    public FetchTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigLoader.fetchConfigIfExpired(eventName);
    }
}
