/*
 * The banner steps a platform implements for each AdData: loading it, opening it on a given
 * AdHost, and closing it. Slot removal comes from BaseAgent.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.AdHost;
import ads.mediation.base.manager.AdData;

public abstract class BannerAgent extends BaseAgent {
    public abstract void load(AdData adData);

    public abstract void open(AdData adData, AdHost adHost);

    public abstract void close(AdData adData);
}
