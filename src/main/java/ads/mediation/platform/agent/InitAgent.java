/*
 * The initialized flag is public and never set here, so a subclass sets it. InitCallback declares
 * no methods and only gives the callback its type.
 */
package ads.mediation.platform.agent;

import ads.mediation.base.manager.ClockHelper;

/**
 * Starts a platform's SDK for an ad source; AdPlugin holds loads back until it is initialized.
 */
public abstract class InitAgent {
    public boolean initialized;

    public interface InitCallback {
    }

    public abstract void init(ClockHelper adSource, InitCallback callback);
}
