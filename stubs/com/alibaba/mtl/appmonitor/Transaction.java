// Stand-in for the app-performance monitor SDK's timed transaction: begin/end of named measures
// of one monitor point.
package com.alibaba.mtl.appmonitor;

public class Transaction {
    private final String module;
    private final String monitorPoint;

    Transaction(String module, String monitorPoint) {
        this.module = module;
        this.monitorPoint = monitorPoint;
    }

    public void begin(String measure) {
        AppMonitor.Stat.begin(module, monitorPoint, measure);
    }

    public void end(String measure) {
        AppMonitor.Stat.end(module, monitorPoint, measure);
    }
}
