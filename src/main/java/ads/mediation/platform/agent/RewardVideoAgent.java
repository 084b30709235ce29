/*
 * The rewarded video contract: each of its steps receives only the ad's AdData.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.manager.AdData;

public abstract class RewardVideoAgent extends BaseAgent {
    public abstract void load(AdData adData);

    public abstract void open(AdData adData);

    public abstract void close(AdData adData);
}
