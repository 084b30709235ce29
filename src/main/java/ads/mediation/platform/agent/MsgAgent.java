/*
 * The message-format steps a platform implements. All of them take only the ad's AdData and cover
 * the initial load as well as later retries and refreshes.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.manager.AdData;

public abstract class MsgAgent extends BaseAgent {
    public abstract void load(AdData adData);

    public abstract void preload(AdData adData);

    public abstract void retry(AdData adData);

    public abstract void reload(AdData adData);

    public abstract void refresh(AdData adData);
}
