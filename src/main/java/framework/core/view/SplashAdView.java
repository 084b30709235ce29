package framework.core.view;

import app.component.registry.bootstrap.MainThread;

/**
 * The MainThread component that com.services.ServiceRegistry registers.
 */
public class SplashAdView implements MainThread {
}
