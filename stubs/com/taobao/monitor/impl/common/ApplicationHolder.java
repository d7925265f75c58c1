// Stand-in for the APM SDK's application holder: the application the monitor works in, set when
// the APM starts (OtherAppApmInitiator.init);
// activity callbacks added through ApmManager before then are registered with it.
package com.taobao.monitor.impl.common;

import android.app.Application;
import android.content.Context;

import com.taobao.application.common.ApmManager;

public class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private volatile Application application;

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
        if (application != null) {
            ApmManager.onApplication(application);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
