/*
 * One-method contract: an implementation does its preload work in start, which takes no arguments.
 */
package ads.mediation.common.runtime.component.service;

/**
 * A component AdManager3 starts with each ad source (ComponentBindings.preloader).
 */
public interface Preloader {
    void start();
}
