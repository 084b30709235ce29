/*
 * Checks that ComponentBindings exposes the same objects the component stores register. A freshly
 * built ComponentRegistry or ServiceRegistry returns the identical instance, so the stores hold
 * shared state rather than one copy per registry object. The test also checks each binding's
 * runtime type. Bindings that no store registers are left null.
 */
package app.component.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.services.ServiceRegistry;
import com.welnofen.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.component.registry.bootstrap.AdManager3;
import app.component.registry.bootstrap.MainThread;
import app.config.LifecycleBridge;
import framework.core.view.SplashAdView;

/**
 * ComponentBindings reads its components from the container, which the component stores fill on first use.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentBindingsTest {
    @Test
    public void readsTheComponentsTheStoresRegistered() {
        assertTrue(ComponentBindings.adManager3 instanceof LifecycleBridge);
        // assertSame demands the identical object, not an equal copy, from a new registry's first
        // entry for AdManager3.
        assertSame(new ComponentRegistry().getComponentMap().get(AdManager3.class).get(0), ComponentBindings.adManager3);
        assertSame(new ServiceRegistry().getComponentMap().get(MainThread.class).get(0), ComponentBindings.mainThread);
        assertTrue(ComponentBindings.mainThread instanceof SplashAdView);
        // no store registers a usage counter or ad-source gate: their readers take the null path
        assertNull(ComponentBindings.component15);
        assertNull(ComponentBindings.sourceGate);
    }
}
