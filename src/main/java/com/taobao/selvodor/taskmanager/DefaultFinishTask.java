/*
 * The executer's fixed final task. Its run only logs; the executer attaches its total-time and
 * cost-saving logic to this task's finish listener.
 */
package com.taobao.selvodor.taskmanager;

import android.app.Application;

import com.taobao.diandian.util.TaoLog;

public class DefaultFinishTask extends SelvodorAsyncTask{
    @Override
    public String getTaskIdentifer() {
        return "selvodor_default_finish_task";
    }

    private static final String TAG = "DefaultFinishTask";

    @Override
    public void run(Application application) {
        TaoLog.Logd(TAG,"start run");
    }
}
