/*
 * Merges the class-to-instances maps of every given store into one table, then answers lookups by
 * class with a single instance.
 */
package app.component.registry;

import android.util.SparseArray;

import com.services.ServiceRegistry;
import com.welnofen.ComponentRegistry;

import java.util.HashMap;

/**
 * The component container ComponentBindings reads (INSTANCE): made on first use from the component stores, it answers
 * for a component class the instance a store registered first under it, or null.
 */
public class AppContext {
    public static final AppContext INSTANCE = new AppContext(new ComponentRegistry(), new ServiceRegistry());

    private final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

    public AppContext(ComponentStore... stores) {
        for (ComponentStore store : stores) {
            // putAll replaces rather than merges: when two stores map the same class, the later
            // store's whole SparseArray wins.
            components.putAll(store.getComponentMap());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        SparseArray<Object> instances = components.get(type);
        // SparseArray keeps its int keys sorted, so valueAt(0) is the instance under the lowest
        // key; a missing or empty array gives null.
        return instances == null || instances.size() == 0 ? null : (T) instances.valueAt(0);
    }
}
