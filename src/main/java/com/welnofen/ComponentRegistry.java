/*
 * Keeps one static map, filled once when the class loads, that keys AdManager3 to a sparse array
 * holding a LifecycleBridge at index 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.config.LifecycleBridge;
import app.component.registry.bootstrap.AdManager3;
import app.component.registry.ComponentStore;

/**
 * 组件注册表
 */
public final class ComponentRegistry implements ComponentStore {


    private final static HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> components = new SparseArray<>();
        components.put(0, new LifecycleBridge());
        providers.put(AdManager3.class, components);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Hands out the shared static map itself, so a caller that changes it changes it for every
        // later caller.
        return providers;
    }
}
