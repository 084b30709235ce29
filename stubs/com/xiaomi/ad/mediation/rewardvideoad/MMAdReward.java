// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation), which is not served: the reward a finished reward video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public String name;
    public int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
