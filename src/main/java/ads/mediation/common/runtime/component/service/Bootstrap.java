/*
 * One-method contract: an implementation does its startup work in start, which takes no arguments.
 */
package ads.mediation.common.runtime.component.service;

/**
 * A component AdManager3 starts once the ad plugins are attached (ComponentBindings.bootstrap).
 */
public interface Bootstrap {
    void start();
}
