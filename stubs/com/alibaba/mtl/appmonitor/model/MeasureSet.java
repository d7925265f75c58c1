// Stand-in for the app-performance monitor SDK's measure names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<String> measures = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        measures.add(name);
        return this;
    }

    @Override
    public String toString() {
        return measures.toString();
    }
}
