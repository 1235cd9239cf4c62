package com.xiaomi.onetrack.cache;

/** Writes one event to the log file off the caller's thread. */
public class LogRecordTask implements Runnable {
    private final String event;
    private final String payload;

    public LogRecordTask(String event, String payload) {
        this.event = event;
        this.payload = payload;
    }

    @Override
    public void run() {
        LogFileStore.record(event, payload);
    }
}
