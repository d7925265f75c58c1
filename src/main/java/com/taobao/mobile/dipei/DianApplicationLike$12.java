/*
 * Launch task that calls ConsultSdk.init with the application and the value 1; it is registered
 * with a dependency on the task id DXInitTask.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.consult.ConsultSdk;
import com.taobao.selvodor.launch.task.LaunchTask;

class DianApplicationLike$12 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$12(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        ConsultSdk.init(context, 1);
    }
}
