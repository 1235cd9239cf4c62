/*
 * Wraps ReceiverRegistrar's static register call, using the context captured at construction, so
 * the registration can be handed to an executor and run later on its thread.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

/** Registers the pipeline's action receiver, off the caller's thread. */
public class RegistrarInitTask implements Runnable {
    private final ReceiverRegistrar registrar;
    private final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
