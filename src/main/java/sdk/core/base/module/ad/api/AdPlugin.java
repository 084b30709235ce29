/*
 * Declares three calls, none returning a value, so implementations report no result back to the
 * caller.
 */
package sdk.core.base.module.ad.api;

/**
 * The game shell's switch over its ads: on or off, lay the ads out again, put them away.
 */
public interface AdPlugin {
    void setEnabled(boolean enabled);

    void refresh();

    void release();
}
