/*
 * Does the same forwarding as the plain user-info callback, but is the listener passed with a
 * nonzero delay. Each snapshot becomes a new map sent to the bridge under the owning runnable's
 * agent type.
 */
package com.tk.social;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;

import com.gamebridge.SdkCallbackBridge;

import java.util.HashMap;

public class UpdateUserInfoTimedCallback implements SnapshotListener {
    public final UpdateUserInfoRunnable outer;

    public UpdateUserInfoTimedCallback(UpdateUserInfoRunnable updateUserInfoRunnable) {
        this.outer = updateUserInfoRunnable;
    }

    @Override
    public void onSnapshot(Snapshot payload) {
        HashMap<String, String> extras = new HashMap<>();
        payload.fillMap(extras);
        SdkCallbackBridge.onUserInfoResult(outer.agentType, extras);
    }
}
