/*
 * Receives project start, per-task finish with the task id, and project finish events.
 */
package com.tmall.wireless.alpha;

public interface OnProjectExecuteListener {
    void onTaskFinish(String taskId);

    void onProjectStart();

    void onProjectFinish();
}
