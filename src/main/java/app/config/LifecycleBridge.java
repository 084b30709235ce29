package app.config;

import app.component.registry.bootstrap.AdManager3;

/**
 * The AdManager3 component that com.welnofen.ComponentRegistry registers.
 */
public class LifecycleBridge implements AdManager3 {
}
