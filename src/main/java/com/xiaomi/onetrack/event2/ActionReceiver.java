/*
 * Handles broadcasts: when the incoming intent's action matches either of two encoded action
 * strings, it picks one of two encoded names according to the action and logs that name under an
 * encoded tag, while every other action does nothing.
 */
package com.xiaomi.onetrack.event2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 251)) || action.equals(StringDecoder2.decode(new byte[]{}, 151))) {
            String dumpName = action.equals(StringDecoder.decode(new byte[]{}, 233)) ? StringDecoder.decode(new byte[]{}, 109) : StringDecoder2.decode(new byte[]{}, 158);
            Logger.log(StringDecoder.decode(new byte[]{}, 119), dumpName);
        }
    }
}
