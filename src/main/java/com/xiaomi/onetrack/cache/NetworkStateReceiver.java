package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.ConfigRegistry;

/** Hears the network change and lets {@link CheckTask} schedule each group's upload on the upload handler. */
public class NetworkStateReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public NetworkStateReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigRegistry.execute(new CheckTask(this));
    }
}
