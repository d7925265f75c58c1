/*
 * Gets one call per finished added task and one with the total elapsed milliseconds.
 */
package com.taobao.selvodor.startup;

public interface TaskCostListener {
    void onTaskDone(String taskName);

    void onTotalCost(long millisecond);
}
