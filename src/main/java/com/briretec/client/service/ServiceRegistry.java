/*
 * Keeps one process-wide map from a service type to its implementation, so one module registers an
 * implementation and others fetch it by the same Class key.
 */
package com.briretec.client.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {



    private static ServiceRegistry instance = null;

    private Map<Class,Object> services = new HashMap<>();


    private ServiceRegistry () {
    }


    public static ServiceRegistry getInstance() {
        if(instance == null) {
            synchronized (ServiceRegistry.class) {
                if(instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }

        return instance;
    }


    /**
     * The first delegate stored wins: register(X.class, a) followed by register(X.class, b) leaves
     * get(X.class) returning a.
     */
    public <T> void register(Class<? super T> cls, T serviceDelegate) {
        Object existingDelegate = services.get(cls);
        if (existingDelegate == null) {
            // 防止重复注册
            services.put(cls, serviceDelegate);
        }
    }

    /**
     * Returns null when nothing is registered under exactly this class.
     */
    public <T> T get(Class<T> cls) {
        Object delegate = services.get(cls);
        return delegate != null ? (T) delegate : null;
    }

}
