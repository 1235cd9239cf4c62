/*
 * Gives the plugin host a static map from an interface class to a SparseArray of implementations.
 * The static block fills it once, when the class is loaded, with a single ActivityTrackerImpl
 * under key 0 for ActivityTracker.
 */
package com.quanevik;

import sdk.core.app.data.registry.tracker.ActivityTracker;
import sdk.core.app.data.registry.ModuleMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements ModuleMapProvider {
    public static final HashMap<Class, SparseArray<Object>> moduleMap = new HashMap<>();

    @Override // sdk.core.app.data.registry.ModuleMapProvider
    public HashMap<Class, SparseArray<Object>> getModuleMap() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // other caller.
        return moduleMap;
    }

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new lib.tracking.activity.impl.ActivityTrackerImpl());
        moduleMap.put(ActivityTracker.class, array);
    }
}
