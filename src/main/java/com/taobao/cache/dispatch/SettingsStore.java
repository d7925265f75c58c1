/*
 * Keeps process-wide settings in one eagerly created concurrent map keyed by string, with typed
 * put and get helpers over it. The setter classes write through the put methods, and readers use
 * the ConfigStore getters, which return a caller-supplied default for a missing key.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.ConfigStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsStore implements ConfigStore {

    private final static SettingsStore INSTANCE;

    private final Map<String, Object> values;
    static {
        // Built during class initialization, so getInstance never returns null.
        INSTANCE = new SettingsStore();
    }

    private SettingsStore() {
        values = new ConcurrentHashMap<String, Object>();
    }

    public static SettingsStore getInstance() {

        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getInt(String key, int def) {
        // The stored object is cast to Integer at this assignment: after putInt("k", 3),
        // getInt("k", 0) gives 3, a missing key gives 0, and a Boolean stored under the key throws
        // ClassCastException.
        Integer value = get(key);
        return value != null ? value.intValue() : def;
    }

    public void putInt(String key, int value) {
        put(key, Integer.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, Long.valueOf(value));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        // As with getInt, a value of another type under this key throws ClassCastException rather
        // than returning def.
        Boolean value = get(key);
        return value != null ? value.booleanValue() : def;
    }

    public void putBoolean(String key, boolean value) {
        put(key, Boolean.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key) {
        return (T) values.get(key);
    }

    // Stores the value, then rejects a change of the value's type for an existing key.
    private void put(String key, Object value) {
        // Null keys and values are skipped without error, since ConcurrentHashMap rejects nulls.
        if (key != null && value != null) {
            Object oldValue = values.put(key, value);
            if (oldValue != null && oldValue.getClass() != value.getClass()) {
                throw new IllegalArgumentException(String.format(
                        "new value type:%s != old value type:%s",
                        value.getClass(), oldValue.getClass()));
            }
        }
    }
}
