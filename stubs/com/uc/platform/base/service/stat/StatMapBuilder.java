// Stand-in for the UC platform's StatMapBuilder: the key/value fields of one statistics event.
package com.uc.platform.base.service.stat;

import java.util.HashMap;
import java.util.Map;

public class StatMapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static StatMapBuilder newInstance() {
        return new StatMapBuilder();
    }

    public StatMapBuilder put(String key, String value) {
        if (key != null) {
            map.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
