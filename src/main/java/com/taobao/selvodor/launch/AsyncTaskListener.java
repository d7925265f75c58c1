/*
 * Receives completion callbacks from the asynchronous launch tasks and turns them into sticky
 * EventBus events, so subscribers that register later still receive them.
 */
package com.taobao.selvodor.launch;

import android.text.TextUtils;

import com.taobao.alijk.launch.task.MtopLaunchTask;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.selvodor.startup.TaskCostListener;
import com.taobao.diandian.util.TaoLog2;

import de.greenrobot.event.EventBus;

/*package*/ class AsyncTaskListener implements TaskCostListener {

    final LaunchManager manager;

    /*package*/ AsyncTaskListener(LaunchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTaskDone(String taskName) {
        TaoLog2.info("LaunchManager", "AsyncTasks finished:" + taskName);
        // A throwaway task instance is built only to read its taskName. Only the Mtop and
        // splash-config tasks produce per-task events.
        if(!TextUtils.isEmpty(taskName) && taskName.equals(new MtopLaunchTask(true).taskName)){
            EventBus.getDefault().postSticky(new LaunchEvent(taskName));
        }
        if(!TextUtils.isEmpty(taskName)&&taskName.equals(new SplashConfigTask().taskName)){
            EventBus.getDefault().postSticky(new LaunchEvent(taskName));
        }
    }

    @Override
    public void onTotalCost(long cost) {
        TaoLog2.info("LaunchManager", "AsyncTasks costTime:" + cost);
        EventBus.getDefault().postSticky(new LaunchEvent("init"));

        // Setting both statuses to 2 makes LaunchManager.isReady return true.
        manager.createStatus = 2;
        manager.attachStatus = 2;
    }
}
