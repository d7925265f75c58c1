/*
 * The executer's fixed root task, started by startExecute. Tasks without ancestors are wired below
 * it. Its run only logs.
 */
package com.taobao.selvodor.taskmanager;

import android.app.Application;

import com.taobao.diandian.util.TaoLog;

public class DefaultStartTask extends SelvodorAsyncTask{

    @Override
    public String getTaskIdentifer() {
        return "selvodor_default_start_task";
    }
    private static final String TAG = "DefaultStartTask";
    @Override
    public void run(Application application) {
        TaoLog.Logd(TAG,"start run");
    }
}
