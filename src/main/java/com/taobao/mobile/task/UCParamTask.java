/*
 * Launch task that, when executed, installs UCParamInterceptor as the UC parameter expander for
 * the application.
 */
package com.taobao.mobile.task;

import android.app.Application;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.uc.platform.base.ucparam.UCParamExpander;

public class UCParamTask extends LaunchTask {
    public UCParamTask(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void execute(Application application) {
        // The interceptor keeps this application to read the UTDID later.
        UCParamExpander.init(application, new UCParamInterceptor(this, application));
    }
}
