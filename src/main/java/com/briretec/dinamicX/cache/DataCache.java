/*
 * A process-wide, two-level in-memory cache kept in static state shared by all callers: a group
 * key maps to a map of sub-keys to values. A null or empty key or sub-key makes each method do
 * nothing or return null. A group is created on its first put and dropped when its last entry is
 * removed or when it is cleared.
 */
package com.briretec.dinamicX.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCache {
    /**
     * The outer map is concurrent, but each inner map is a plain HashMap that put creates when it
     * is first needed.
     */
    static Map<String, Map<String, Object>> cache = new ConcurrentHashMap<>();

    public static Object get(String key, String subKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return null;
        }

        Map<String, Object> map = cache.get(key);
        if (map != null) {
            Object value = map.get(subKey);
            return value;
        }

        return null;
    }

    public static Map<String, Object> getMap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return cache.get(key);
    }

    public static void put(String key, String subKey, Object value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        Map<String, Object> map = cache.get(key);
        if (map == null) {
            map = new HashMap<>();
            cache.put(key, map);
        }

        // A null value is stored as given, so get cannot tell it apart from a missing sub-key.
        map.put(subKey, value);
    }

    public static void remove(String key, String subKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        Map<String, Object> map = cache.get(key);
        if (map == null) {
            return;
        }

        map.remove(subKey);
        // Removing the last entry drops the whole group, so getMap then returns null rather than
        // an empty map.
        if (map.size() <= 0) {
            cache.remove(key);
        }
    }

    public static void clear(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cache.remove(key);
    }
}
