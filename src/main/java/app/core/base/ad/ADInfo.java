package app.core.base.ad;

import ads.mediation.base.manager.AdManager3;

/**
 * The ad switch behind the shell's AdPlugin: turns the mediation on or off and lays its banner container out again or collapses it.
 */
public class ADInfo {
    public static ADInfo instance;

    public static synchronized ADInfo getInstance() {
        if (instance == null) {
            instance = new ADInfo();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        AdManager3.get().enabled = enabled;
    }

    public void refresh() {
        AdManager3.get().layoutAds();
    }

    public void release() {
        AdManager3.get().collapseContainer();
    }
}
