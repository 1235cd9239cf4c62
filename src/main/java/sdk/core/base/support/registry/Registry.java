package sdk.core.base.support.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of the app's modules: for each key class, the modules it keeps, by index. */
public interface Registry {

    HashMap<Class, SparseArray<Object>> getRegistry();
}
