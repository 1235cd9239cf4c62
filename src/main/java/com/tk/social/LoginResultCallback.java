/*
 * Receives the snapshot an agent reports for a typed login request. It copies the entries into a
 * new string map and forwards them to the bridge, tagged with the agent type of the runnable that
 * created it.
 */
package com.tk.social;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;

import com.gamebridge.SdkCallbackBridge;

import java.util.HashMap;

public class LoginResultCallback implements SnapshotListener {
    public final LoginRunnable outer;

    public LoginResultCallback(LoginRunnable loginRunnable) {
        this.outer = loginRunnable;
    }

    @Override
    public void onSnapshot(Snapshot payload) {
        HashMap<String, String> extras = new HashMap<>();
        payload.fillMap(extras);
        SdkCallbackBridge.onLoginResult(outer.agentType, extras);
    }
}
