package com.xiaomi.onetrack.cache;

/** The upload handler's start check: the same check a network change runs ({@link CheckTask}). */
public class CheckRunnable implements Runnable {
    private final RetryHandler handler;

    public CheckRunnable(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        new CheckTask(new NetworkStateReceiver(handler)).run();
    }
}
