// Stand-in for the remote configuration SDK (OrangeConfig). No config server is reachable here:
// every namespace is empty, so callers get their defaults; listeners are kept and told when a
// namespace is updated through update().
package com.taobao.orange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Namespaces get values only through update(). It copies the given map, stores it, and then calls
 * a snapshot of that namespace's listeners outside the lock. Each listener receives a read-only
 * view, so listeners added or removed during a call do not change that round.
 */
public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> namespaces = new HashMap<>();
    private final Map<String, List<u>> listeners = new HashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    private volatile s initConfig;

    /**
     * Keeps the settings; with no config server reachable nothing is fetched.
     */
    public void init(android.content.Context context, s config) {
        initConfig = config;
    }

    public void init(android.content.Context context, String appKey, String appVersion, int envMode) {
        if (initConfig == null) {
            // Settings built from the key and version are used only when no s was passed before,
            // so a later call never replaces settings given to the other init.
            initConfig = new s.a_2().a(appKey).b(appVersion).a(envMode).a();
        }
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> configs = namespaces.get(namespace);
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Null while the namespace holds nothing.
     */
    public synchronized Map<String, String> getConfigs(String namespace) {
        Map<String, String> configs = namespaces.get(namespace);
        return configs == null ? null : Collections.unmodifiableMap(configs);
    }

    public synchronized void registerListener(String[] names, u listener, boolean append) {
        if (names == null || listener == null) {
            return;
        }
        for (String name : names) {
            List<u> list = listeners.get(name);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(name, list);
            }
            list.add(listener);
        }
    }

    public void registerListener(String[] names, u listener) {
        registerListener(names, listener, true);
    }

    public void registerListener(String[] names, ab listener) {
        registerListener(names, (namespace, configs) -> listener.onConfigUpdate(namespace), true);
    }

    public void registerListener(String[] names, ac listener) {
        registerListener(names, (namespace, configs) -> listener.onConfigUpdate(namespace, false), true);
    }

    public void registerListener(String[] names, OrangeConfigListenerV1 listener) {
        registerListener(names, (namespace, configs) -> listener.onConfigUpdate(namespace, false), true);
    }

    public synchronized void unregisterListener(String[] names) {
        if (names != null) {
            for (String name : names) {
                listeners.remove(name);
            }
        }
    }

    /**
     * Replaces a namespace's configs (as a pushed update would) and tells its listeners.
     */
    public void update(String namespace, Map<String, String> configs) {
        List<u> targets;
        synchronized (this) {
            namespaces.put(namespace, new HashMap<>(configs));
            List<u> list = listeners.get(namespace);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (u listener : targets) {
            listener.onConfigUpdate(namespace, getConfigs(namespace));
        }
    }
}
