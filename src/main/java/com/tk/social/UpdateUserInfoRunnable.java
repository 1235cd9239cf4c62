/*
 * Posted by the two-int updateUserInfo. When run, it finds the agent for its type. With a delay of
 * 0 it installs a plain result callback; otherwise it hands the agent a timed callback along with
 * the delay. Without a matching agent, nothing happens.
 */
package com.tk.social;

import com.plugin.core.LifecycleAdapter;

public class UpdateUserInfoRunnable implements Runnable {
    public final int agentType;
    public final int delay;

    public UpdateUserInfoRunnable(SocialAgentManager outerInstance, int agentType, int delay) {
        this.agentType = agentType;
        this.delay = delay;
    }

    @Override
    public void run() {
        LifecycleAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            if (delay == 0) {
                agent.setCallback(new UpdateUserInfoResultCallback(this));
            } else {
                agent.showAd(new UpdateUserInfoTimedCallback(this), delay);
            }
        }
    }
}
