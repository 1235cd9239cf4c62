/*
 * Listens for broadcasts and reacts to only two decoded action names: it logs the match and hands
 * the action to an ActionTask through ConfigRegistry.execute, which picks an upload group and
 * schedules an upload.
 */
package com.xiaomi.onetrack.cache;

import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.ConfigRegistry;
import com.xiaomi.onetrack.util.Logger;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through and is ignored without logging.
        if (action.equals(StringDecoder2.decode(new byte[]{}, 61))
                || (action.equals(StringDecoder2.decode(new byte[]{}, 174)))) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 255),
                    StringDecoder2.decode(new byte[]{}, 55));
            ConfigRegistry.execute(new ActionTask(this, action));
        }
    }
}
