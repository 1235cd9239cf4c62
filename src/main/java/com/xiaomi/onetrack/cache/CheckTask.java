/*
 * When the network is available, queues a delayed upload message for each of groups 0, 1 and 2 on
 * the receiver's handler, using each group's configured interval.
 */
package com.xiaomi.onetrack.cache;

import app.strings.StringDecoder2;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class CheckTask implements Runnable {
    public final NetworkStateReceiver receiver;

    public CheckTask(NetworkStateReceiver networkStateReceiver) {
        this.receiver = networkStateReceiver;
    }

    @Override
    public void run() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable();
        Logger.log(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 130) + hasNetwork);
        if (hasNetwork) {
            int[] groups = {0, 1, 2};
            for (int group : groups) {
                int delay = ReportConfig.getInterval(group);
                // A group that already has a message queued keeps its existing timer rather than
                // being rescheduled.
                if (!this.receiver.handler.hasMessages(group)) {
                    this.receiver.handler.sendEmptyMessageDelayed(group, delay);
                }
            }
        }
    }
}
