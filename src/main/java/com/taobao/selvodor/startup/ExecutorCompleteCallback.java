/*
 * Runs when the finish task completes: stamps the executor's end time, reports the elapsed total
 * to any listener, logs it, and saves every recorded task cost for the next launch.
 */
package com.taobao.selvodor.startup;

import com.taobao.diandian.util.TaoLog2;

class ExecutorCompleteCallback implements AsyncTask2.TaskCallback {

    final AsyncTaskExecutor executor;

    ExecutorCompleteCallback(AsyncTaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onTaskComplete(String name, long cost) {
        executor.endTime = System.currentTimeMillis();
        if (executor.listener != null) {
            executor.listener.onTotalCost(executor.endTime - executor.startTime);
        }
        TaoLog2.debugTagged("SelvodorAsyncTaskExecuter",
                "Complete Tasks Run :" + String.valueOf(executor.endTime - executor.startTime));
        TaskUtils.saveTaskCosts(executor.taskCosts);
    }
}
