/*
 * Exposes, through ComponentStore, a map built once when the class loads. The map keys
 * MainThread.class to a SparseArray holding a single SplashAdView at index 0. getComponentMap
 * returns that same static map every time, so a change made by any caller is seen by all
 * instances.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import framework.core.view.SplashAdView;
import app.component.registry.bootstrap.MainThread;
import app.component.registry.ComponentStore;

public final class ServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new SplashAdView());
        serviceMap.put(MainThread.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }

}
