/*
 * Three calls: load begins the gate's work, isReady reports when that work is done, and
 * isSupported answers for one platform name.
 */
package ads.mediation.common.runtime.component.service;

/**
 * A component that decides which ad platforms may show (ComponentBindings.sourceGate): AdManager3 loads it with each ad source
 * and, once it is ready, does not show an ad of a platform it supports.
 */
public interface SourceGate {
    void load();

    boolean isReady();

    boolean isSupported(String platform);
}
