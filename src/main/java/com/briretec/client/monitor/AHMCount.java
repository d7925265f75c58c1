/*
 * Holds one counter value with its module and monitor point. addExtension creates the extension
 * map when it is first needed and returns this, so calls can be chained.
 */
package com.briretec.client.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * A counter commit: the value is added to the monitor point's count.
 */
public class AHMCount {
    public String module;
    public String monitorPoint;
    public double value;
    public Map<String, String> extensions;

    public AHMCount(String module, String monitorPoint, double value) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.value = value;
    }

    public AHMCount addExtension(String key, String value) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        extensions.put(key, value);
        return this;
    }
}
