/*
 * Creates each Module class at most once per process through its no-argument constructor and calls
 * register on it. Both methods are synchronized on the class, so two threads cannot register the
 * same module twice.
 */
package com.briretec.player.registry;

import com.briretec.player.util.PlayerLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player modules of the process: registering one creates it once and lets it install itself.
 */
public class ComponentRegistry {

    public interface Module {
        void register();
    }

    private static final Map<Class<?>, Module> MODULES = new LinkedHashMap<>();

    public static synchronized void register(Class<? extends Module> moduleClass) {
        if (MODULES.containsKey(moduleClass)) {
            return;
        }
        try {
            // Needs a public or otherwise accessible no-argument constructor; if there is none,
            // the failure is logged below.
            Module module = moduleClass.getDeclaredConstructor().newInstance();
            module.register();
            // Recorded only after register returns. A reflection failure leaves the module
            // unrecorded, so a later call tries again.
            MODULES.put(moduleClass, module);
        } catch (ReflectiveOperationException e) {
            PlayerLog.logInfo("ComponentRegistry", "register failed: " + moduleClass + " " + e);
        }
    }

    public static synchronized boolean isRegistered(Class<? extends Module> moduleClass) {
        return MODULES.containsKey(moduleClass);
    }
}
