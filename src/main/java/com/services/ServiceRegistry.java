package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import framework.core.view.SplashAdView;
import app.assets.crypto.MainThread;
import framework.core.base.common.component.PlaceholderStub;

public final class ServiceRegistry implements PlaceholderStub {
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
