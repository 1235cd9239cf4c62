/*
 * Forwards each snapshot delivered to it as a login result. The entries are copied into a new map
 * and sent to the bridge with the agent type taken from the runnable that created this listener.
 */
package com.tk.social;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;

import com.gamebridge.SdkCallbackBridge;

import java.util.HashMap;

public class LoginSimpleResultCallback implements SnapshotListener {
    public final LoginRunnableSimple outer;

    public LoginSimpleResultCallback(LoginRunnableSimple loginRunnableSimple) {
        this.outer = loginRunnableSimple;
    }

    @Override
    public void onSnapshot(Snapshot payload) {
        HashMap<String, String> extras = new HashMap<>();
        payload.fillMap(extras);
        SdkCallbackBridge.onLoginResult(outer.agentType, extras);
    }
}
