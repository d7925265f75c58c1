/*
 * Last task of the executor's graph; its run only logs, and the callback set on it by
 * AsyncTaskExecutor marks the end of the launch.
 */
package com.taobao.selvodor.startup;

import android.app.Application;

import com.taobao.diandian.util.TaoLog2;

/**
 * 所有任务之后执行的结束任务
 */
public class DefaultFinishTask extends AsyncTask2 {

    @Override
    public void run(Application application) {
        TaoLog2.debugTagged("DefaultFinishTask", "start run");
    }

    @Override
    public String getName() {
        return "selvodor_default_finish_task";
    }
}
