/*
 * Holds a Registry map, built once when the class loads, that links the AnalyticsKey class to a
 * SparseArray holding one AnalyticsService at index 0.
 */
package com.obvara;

import sdk.core.analytics.AnalyticsService;
import sdk.core.base.support.registry.keys.AnalyticsKey;
import sdk.core.base.support.registry.Registry;

import android.util.SparseArray;

import java.util.HashMap;

public final class ModuleRegistry implements Registry {
    public static final HashMap<Class, SparseArray<Object>> registry;

    static {
        HashMap<Class, SparseArray<Object>> hashMap = new HashMap<>();
        SparseArray<Object> moduleRegistry = new SparseArray<>();
        moduleRegistry.put(0, new AnalyticsService());
        hashMap.put(AnalyticsKey.class, moduleRegistry);
        registry = hashMap;
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Every instance returns the same static map, so any change made through it is shared.
        return ModuleRegistry.registry;
    }

}
