/*
 * Supplies a fixed map from a service interface class to a SparseArray of implementations keyed by
 * int.
 */
package com.welnofen;

import app.idcard.validate.ServiceBridge;
import sdk.ads.base.common.service.info.AppInfoProvider;
import sdk.ads.base.common.service.ServiceProvider;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {

    public static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();

        SparseArray<Object> appInfoProviders = new SparseArray<>();
        // Filled once by the static initializer; getServices returns this same mutable map to
        // every instance.
        appInfoProviders.put(0, new ServiceBridge());
        services.put(AppInfoProvider.class, appInfoProviders);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }

}
