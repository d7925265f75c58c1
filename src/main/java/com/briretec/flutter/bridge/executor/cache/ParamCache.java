/*
 * Holds one process-wide map of parameters that the channel executors write into, query and remove
 * from, always through the single instance built when the class loads and returned by getInstance.
 */
package com.briretec.flutter.bridge.executor.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局参数缓存
 */
public class ParamCache {

    private static final ParamCache instance = new ParamCache();

    private Map<String, Object> cache = new HashMap<>();

    private ParamCache() {}

    public static final ParamCache getInstance() {
        return instance;
    }

    public void putAll(Map<String, Object> map) {
        // Null or empty maps are ignored; otherwise the entries are merged in, so a key already
        // present takes the new value.
        if(map == null || map.size() <= 0) {
            return;
        }
        cache.putAll(map);
    }

    public boolean contains(String key) {
        return cache.containsKey(key);
    }

    /**
     * Returns the value that was stored, or null when the key was absent.
     */
    public Object remove(String key) {
        return cache.remove(key);
    }

}
