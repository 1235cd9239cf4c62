package com.xiaomi.onetrack.api;

/** Where replayed log lines go: the SDK front's track call. */
public interface EventTracker {
    void track(String event, String payload);
}
