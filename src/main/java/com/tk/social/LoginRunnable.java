/*
 * Posted by the three-argument login. When run, it looks up the agent for its stored type and asks
 * it to request with the stored second type, passing a callback that reports back to the bridge;
 * without a matching agent nothing happens.
 */
package com.tk.social;

import com.plugin.core.LifecycleAdapter;

public class LoginRunnable implements Runnable {
    public final int agentType;
    public final int adType;

    public LoginRunnable(SocialAgentManager outerInstance, int agentType, int adType) {
        this.agentType = agentType;
        this.adType = adType;

    }

    @Override
    public void run() {
        LifecycleAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.requestAdWithType(adType, new LoginResultCallback(this));
        }
    }
}
