package com.briretec.client.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stat commit of a monitor point registered with AHMonitor.register: dimension values and
 * measure values (numbers given as text).
 */
public class AHMStat {
    public String module;
    public String monitorPoint;
    public Map<String, String> dimensionValues = new LinkedHashMap<>();
    public Map<String, String> measureValues = new LinkedHashMap<>();

    public AHMStat(String module, String monitorPoint) {
        this.module = module;
        this.monitorPoint = monitorPoint;
    }

    public AHMStat addDimensionValue(String name, String value) {
        dimensionValues.put(name, value);
        return this;
    }

    public AHMStat addMeasureValue(String name, String value) {
        measureValues.put(name, value);
        return this;
    }
}
