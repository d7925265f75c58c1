// Stand-in for the ability kit's engine: abilities registered by id, run with JSON parameters;
// a callback name the ability reports ("onSuccess", ...) may start the next ability of a chain.
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AbilityEngine {
    private final Map<String, s> factories = new HashMap<>();

    /** Registers (or replaces) the factory for an ability id. */
    public synchronized void a(String abilityId, s factory) {
        if (abilityId != null && factory != null) {
            factories.put(abilityId, factory);
        }
    }

    public synchronized boolean has(String abilityId) {
        return factories.containsKey(abilityId);
    }

    /**
     * Runs a chain node: {"type": id, "params": {...}, "callbacks": {"onSuccess": node, ...}}.
     * Returns the ability's result, or an error result for an unknown id.
     */
    public f execute(JSONObject node, AbilityContext context, q outer) {
        if (node == null) {
            return new e(new d(10001, "no ability"), true);
        }
        String type = node.getString("type");
        s factory;
        synchronized (this) {
            factory = factories.get(type);
        }
        if (factory == null) {
            return new e(new d(10002, "unknown ability " + type), true);
        }
        l ability = factory.b(null);
        if (ability == null) {
            return new e(new d(10003, "ability not created " + type), true);
        }
        JSONObject callbacks = node.getJSONObject("callbacks");
        return ability.a(new m(node.getJSONObject("params")), context, (name, result) -> {
            JSONObject next = callbacks == null ? null : callbacks.getJSONObject(name);
            if (next != null) {
                execute(next, context, outer);
            }
            if (outer != null) {
                outer.a(name, result);
            }
        });
    }
}
