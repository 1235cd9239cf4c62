package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.network.NetworkUtils;

/** The upload handler's start check: with a network, each group's saved events are scheduled for upload. */
public class CheckRunnable implements Runnable {
    private final RetryHandler handler;

    public CheckRunnable(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable()) {
            for (int group = 0; group <= 2; group++) {
                handler.scheduleUpload(group, false);
            }
        }
    }
}
