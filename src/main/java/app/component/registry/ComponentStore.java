/*
 * Exposes component instances, grouped by class, in integer-keyed SparseArrays.
 */
package app.component.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentStore {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
