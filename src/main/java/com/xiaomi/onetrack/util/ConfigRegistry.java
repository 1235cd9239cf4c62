package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The pipeline's one worker thread: tasks run in the order they are handed in. */
public final class ConfigRegistry {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ConfigRegistry() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }

    public static void register(Runnable task) {
        EXECUTOR.execute(task);
    }
}
