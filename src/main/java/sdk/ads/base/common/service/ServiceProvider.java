package sdk.ads.base.common.service;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of the app's services: each service type with the implementations registered under it.
 */
public interface ServiceProvider {

    HashMap<Class, SparseArray<Object>> getServices();
}
