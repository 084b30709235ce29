/*
 * Splash agents have two entry paths. One works from an AdData and an AdHost. The other takes
 * separate strings for type, name, unit id and timeout, with the timeout passed as text.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.AdHost;
import ads.mediation.base.manager.AdData;

public abstract class SplashAgent extends BaseAgent {
    /** the platform's init agent, set before a splash is shown by hand */
    public InitAgent initAgent;

    public abstract void load(AdData adData);

    public abstract void open(AdData adData, AdHost adHost);

    public abstract void show(String adType, String adName, String adUnitId, String timeOut);

    public abstract void close();
}
