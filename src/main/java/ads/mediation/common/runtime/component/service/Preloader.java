package ads.mediation.common.runtime.component.service;

/**
 * A component AdManager3 starts with each ad source (ComponentBindings.component27).
 */
public interface Preloader {
    void start();
}
