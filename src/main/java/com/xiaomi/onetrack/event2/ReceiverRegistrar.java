/*
 * Keeps one shared ActionReceiver and registers it for two encoded actions. initialize creates the
 * single instance, whose constructor posts a RegistrarInitTask carrying the application context to
 * ConfigRegistry. register adds the receiver to whatever context it is given.
 */
package com.xiaomi.onetrack.event2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.ConfigRegistry;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance;

    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverRegistrar(Context context) {
        // The application context is passed on instead of the caller's, so the posted task never
        // holds a shorter-lived component such as an activity.
        Context appContext = context.getApplicationContext();
        ConfigRegistry.post(new RegistrarInitTask(this, appContext));
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }


    private static final String TAG = StringDecoder2.decode(new byte[]{}, 200);

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 67));
        filter.addAction(StringDecoder.decode(new byte[]{}, 169));
        context.registerReceiver(receiver, filter);
    }
}
