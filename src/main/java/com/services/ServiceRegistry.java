/*
 * Holds a Registry map, built once when the class loads, that links the ServiceKey class to a
 * SparseArray holding one ServiceProviderImpl at index 0.
 */
package com.services;

import sdk.core.service.ServiceProviderImpl;
import sdk.core.base.support.registry.keys.ServiceKey;
import sdk.core.base.support.registry.Registry;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements Registry {
    public static final HashMap<Class, SparseArray<Object>> registry;

    static {
        HashMap<Class, SparseArray<Object>> hashMap = new HashMap<>();
        SparseArray<Object> moduleRegistry = new SparseArray<>();
        moduleRegistry.put(0, new ServiceProviderImpl());
        hashMap.put(ServiceKey.class, moduleRegistry);
        registry = hashMap;
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Every instance returns the same static map, so any change made through it is shared.
        return ServiceRegistry.registry;
    }
}
