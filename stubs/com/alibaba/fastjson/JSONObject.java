// Stands in for fastjson's JSONObject (a Map of JSON values) and hands the work to Gson.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike fastjson's JSONObject, it implements neither Cloneable nor InvocationHandler, so it has
 * no clone() and cannot back a proxy.
 */
public class JSONObject extends JSON implements Map<String, Object>, Serializable {
    private final Map<String, Object> map;

    public JSONObject() {
        // Keeps keys in insertion order, where fastjson's no-argument JSONObject uses a HashMap
        // with no set order.
        map = new LinkedHashMap<>();
    }

    /** Wraps the given map: changes to either show in both. */
    public JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    public JSONObject getJSONObject(String key) {
        return castJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return castJSONArray(map.get(key));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return cast(map.get(key), clazz);
    }

    public String getString(String key) {
        Object v = map.get(key);
        return v == null ? null : v.toString();
    }

    public Integer getInteger(String key) {
        return castInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer v = castInt(map.get(key));
        return v == null ? 0 : v;
    }

    public Long getLong(String key) {
        return castLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long v = castLong(map.get(key));
        return v == null ? 0L : v;
    }

    public Boolean getBoolean(String key) {
        return castBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean v = castBoolean(map.get(key));
        return v != null && v;
    }

    public Float getFloat(String key) {
        return castFloat(map.get(key));
    }

    public float getFloatValue(String key) {
        Float v = castFloat(map.get(key));
        return v == null ? 0F : v;
    }

    @Override public int size() { return map.size(); }
    @Override public boolean isEmpty() { return map.isEmpty(); }
    @Override public boolean containsKey(Object key) { return map.containsKey(key); }
    @Override public boolean containsValue(Object value) { return map.containsValue(value); }
    @Override public Object get(Object key) { return map.get(key); }
    @Override public Object put(String key, Object value) { return map.put(key, value); }
    @Override public Object remove(Object key) { return map.remove(key); }
    @Override public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    @Override public void clear() { map.clear(); }
    @Override public Set<String> keySet() { return map.keySet(); }
    @Override public Collection<Object> values() { return map.values(); }
    @Override public Set<Entry<String, Object>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return map.equals(o); }
    @Override public int hashCode() { return map.hashCode(); }
}
