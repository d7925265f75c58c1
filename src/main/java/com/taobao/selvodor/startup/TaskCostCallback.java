/*
 * Runs as each added task completes, storing its cost under its name in the executor's map and
 * notifying the listener if one is set.
 */
package com.taobao.selvodor.startup;

class TaskCostCallback implements AsyncTask2.TaskCallback {

    final AsyncTaskExecutor executor;

    TaskCostCallback(AsyncTaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onTaskComplete(String name, long cost) {
        executor.taskCosts.put(name, (int) cost);
        if (executor.listener != null) {
            executor.listener.onTaskDone(name);
        }
    }
}
