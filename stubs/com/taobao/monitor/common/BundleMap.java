// Stand-in for the APM SDK's serializable map wrapper: lets a parameter map travel in a Bundle.
package com.taobao.monitor.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BundleMap implements Serializable {
    private final HashMap<String, Object> data;

    public BundleMap(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
