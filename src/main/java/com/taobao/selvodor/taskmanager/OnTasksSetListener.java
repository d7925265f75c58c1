/*
 * Callbacks for a task set: its start, each task's finish, and the total run time.
 */
package com.taobao.selvodor.taskmanager;

public interface OnTasksSetListener {
    void onTasksSetStart();
    void onTasksSetFinish(long runCost);
    void onTaskFinish(String taskIdentifer);
}
