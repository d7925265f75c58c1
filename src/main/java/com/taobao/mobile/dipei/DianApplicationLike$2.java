/*
 * Launch task that initializes crash reporting with the application, the key from
 * AppKeyProvider.getAppKey2(0) and the global user agent. DianApplicationLike.onCreate separately
 * calls CrashReporterInit.initWithVersion when its privacy check passes.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.client.crash.CrashReporterInit;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.mobile.dipei.util.AppKeyProvider;

class DianApplicationLike$2 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$2(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        CrashReporterInit.init(context, AppKeyProvider.getAppKey2(0), GlobalConfig.getUserAgent());
    }
}
