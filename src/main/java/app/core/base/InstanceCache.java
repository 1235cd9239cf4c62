package app.core.base;

import java.util.HashMap;
import java.util.Map;

public abstract class InstanceCache {

    public static final class InstanceMap {

        public static Map<Class<? extends InstanceCache>, InstanceCache> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    // Returns the cached instance for the class, creating and caching it on first request.
    public static synchronized <E extends InstanceCache>InstanceCache getInstance(Class<E> clazz) {

        InstanceCache instance = null;

        if(InstanceMap.getInstances().containsKey(clazz))
            instance = (InstanceCache) InstanceMap.getInstances().get(clazz);
        else {
            try {
                instance = clazz.newInstance();
                InstanceMap.getInstances().put(clazz, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

}
