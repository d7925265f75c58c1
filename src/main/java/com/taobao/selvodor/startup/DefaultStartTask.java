/*
 * Entry task of the executor's graph; execute submits it, its run only logs, and every added task
 * is chained after it.
 */
package com.taobao.selvodor.startup;

import android.app.Application;

import com.taobao.diandian.util.TaoLog2;

/**
 * Task 启动器
 */
public class DefaultStartTask extends AsyncTask2 {

    @Override
    public void run(Application application) {
        TaoLog2.debugTagged("DefaultStartTask", "start run");
    }

    @Override
    public String getName() {
        return "selvodor_default_start_task";
    }
}
