/*
 * Runs submitted Runnables one at a time on a single background HandlerThread, which is created on
 * the first post and then reused for every later post.
 */
package com.xiaomi.onetrack.cache;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundWorker {
    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 18);
    private static final String TAG = StringDecoder.decode(new byte[]{}, 121);

    public BackgroundWorker() {
    }

    /**
     * Double-checked locking: the class lock is taken only while handler is still null, so callers
     * racing on the first post start just one thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
