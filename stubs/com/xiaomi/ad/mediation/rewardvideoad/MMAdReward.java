// Stand-in for the ad mediation SDK's reward (com.xiaomi.ad.mediation): the name and count asked for.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
