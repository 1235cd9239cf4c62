/*
 * Runnable that maps a broadcast action to an upload group number and asks the UploadManager
 * singleton to schedule an upload for that group, passing false as the second argument.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.util.Logger;

public class ActionTask implements Runnable {
    public final ActionReceiver receiver;
    public final String action;

    public ActionTask(ActionReceiver receiver, String action) {
        this.receiver = receiver;
        this.action = action;
    }

    @Override
    public void run() {
        // Upload group 0 for one action, group 2 for the other
        int group = 2;
        // Only one decoded action selects group 0; every other action, including the receiver's
        // second one, keeps the default of 2.
        if (action.equals(StringDecoder2.decode(new byte[]{}, 19))) {
            group = 0;
        }
        Logger.info(ByteStringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{},
                174) + group);
        UploadManager.getInstance().scheduleUpload(group, false);
    }
}
