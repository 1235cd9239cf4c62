/*
 * Posted by the two-argument login. When run, it finds the agent for its stored type and installs
 * a listener that forwards results to the bridge; with no matching agent nothing is installed or
 * reported.
 */
package com.tk.social;

import com.plugin.core.LifecycleAdapter;

public class LoginRunnableSimple implements Runnable {
    public final int agentType;

    public LoginRunnableSimple(SocialAgentManager socialAgentManager, int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        LifecycleAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setAdListener(new LoginSimpleResultCallback(this));
        }
    }
}
