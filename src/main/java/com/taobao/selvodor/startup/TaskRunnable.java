/*
 * Pool job for one task: marks it running, runs it, marks it done with start and end timestamps,
 * then hands control to AsyncTask2.onFinished.
 */
package com.taobao.selvodor.startup;

import android.app.Application;

import com.taobao.diandian.util.TaoLog2;

/**
 * 执行一个任务，并在执行前后记录任务的状态和开始、结束时间。
 */
class TaskRunnable implements Runnable {
    final AsyncTask2 task;
    final Application application;

    TaskRunnable(AsyncTask2 task, Application application) {
        this.task = task;
        this.application = application;
    }

    @Override
    public void run() {
        TaoLog2.debugTagged("SelvodorAsyncTask", "start task:" + task.name);
        task.startTime = System.currentTimeMillis();

        // 1: 运行中
        task.state = 1;
        // If run throws, the done state, end time and onFinished are all skipped for this task.
        task.run(application);
        // 2: 已完成
        task.state = 2;
        task.endTime = System.currentTimeMillis();
        TaoLog2.debugTagged("SelvodorAsyncTask", "finish task:" + task.name);
        AsyncTask2.onFinished(task, application);
    }
}
