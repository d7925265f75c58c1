// Stand-in for the business error reporter's grouping of reports (by stack or by content).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK,
    CONTENT
}
