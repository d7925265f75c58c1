/*
 * Reports the current patch version. The constructor initialises BatchMonitorManager. patchVersion
 * gives the user nick and version to that manager as a trace id and as crash extra info, and to
 * MotuCrashReporter as native header info.
 */
package com.taobao.hotpatch.monitor;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.batchmonitor.BatchMonitorManager;

public class PatchVersionMonitor implements IPatchVersionMonitor {

    public PatchVersionMonitor(){
        BatchMonitorManager.getInstance().init();
    }

    public static transient IpChange $ipChange;

    /**
     * 当前Patch版本
     *
     * @param version 补丁版本
     */
    @Override
    public void patchVersion(String userNick, String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("patchVersion.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userNick, version});
        } else {
            BatchMonitorManager.getInstance().addTraceID(userNick, version);
            BatchMonitorManager.getInstance().addExtraInfoInCrash(userNick,version);

            // The same pair also goes into the crash reporter's native crash header.
            MotuCrashReporter.getInstance().addNativeHeaderInfo(userNick, version);
        }
    }

}
