/*
 * The interstitial contract, with six per-ad steps. Each step takes only the ad's AdData, and
 * unlike banner or splash no step is handed a host.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.manager.AdData;

public abstract class InterstitialAgent extends BaseAgent {
    public abstract void load(AdData adData);

    public abstract void preload(AdData adData);

    public abstract void show(AdData adData);

    public abstract void play(AdData adData);

    public abstract void close(AdData adData);

    public abstract void dismiss(AdData adData);
}
