package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import framework.core.view.SplashAdView;
import app.component.registry.bootstrap.MainThread;
import app.component.registry.ComponentStore;

public final class ServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> obtain = new SparseArray<>();
        obtain.put(0, new SplashAdView());
        serviceMap.put(MainThread.class, obtain);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }

}
