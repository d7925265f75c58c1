/*
 * Launch task that switches on the crash reporter. It marks the crash handler as enabled in
 * GlobalConfig and builds a ReporterConfigure whose switches all follow the local debugMode. It
 * then enables the reporter with the app key, version and TTID read from GlobalConfig.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;

public class MotuCrashReporterLaunchTask extends LaunchTask {
    public static transient IpChange $ipChange;

    public MotuCrashReporterLaunchTask() {
        super();
        this.timePoint = 2;
        this.priority = 10;
    }

    public void run(Application application) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            GlobalConfig.CRASH_HANDLER_ENABLED = true;
            boolean dumpAllThread = true;
            // With debugMode fixed at 0, every check below resolves the same way: debug output is
            // off, the system, radio and events log dumps are on, ANR catching is on and limited
            // to the main thread, and dumpAllThread stays true.
            int debugMode = 0;

            ReporterConfigure reporterConfigure = new ReporterConfigure();
            reporterConfigure.setEnableDebug(debugMode != 0);
            reporterConfigure.setEnableDumpSysLog(debugMode == 0);
            reporterConfigure.setEnableDumpRadioLog(debugMode == 0);
            reporterConfigure.setEnableDumpEventsLog(debugMode == 0);
            reporterConfigure.setEnableCatchANRException(debugMode == 0);
            reporterConfigure.setEnableANRMainThreadOnly(debugMode == 0);
            if (debugMode != 0) {
                dumpAllThread = false;
            }

            reporterConfigure.setEnableDumpAllThread(dumpAllThread);
            // The first key argument is the app key with "@android" appended, and the second is
            // the bare key.
            MotuCrashReporter.getInstance().enable(GlobalConfig.getApplication(), GetAppKeyFromSecurity.getAppKey(0) + "@android", GetAppKeyFromSecurity.getAppKey(0), GlobalConfig.getVersion(), GlobalConfig.getTTID(), null, reporterConfigure);
        }

    }
}
