/*
 * When the update is forced, this processor ends the app process one second after it runs;
 * otherwise it does nothing. The kill is posted with a delay to a Handler on the main looper. It
 * first stops child processes through UpdateUtils and then kills the current process by its own
 * pid.
 */
package com.taobao.update.apk.processor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;
import com.taobao.update.utils.UpdateUtils;

public class KillAppProcessor implements Processor<ApkUpdateContext> {
    public static transient /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(final ApkUpdateContext taskInfo) {
        IpChange ipChange = $ipChange;
        // When the $ipChange hook is set, the call goes to its ipc$dispatch with the method
        // signature and arguments. In that case none of the local body runs.
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "execute.(Lcom/taobao/update/apk/ApkUpdateContext;)V", new Object[] {this, taskInfo});
        } else if (taskInfo.isForceUpdate()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[] {this});
                    } else {
                        // force stop;
                        UpdateUtils.killChildProcesses(taskInfo.context);
                        int pid = android.os.Process.myPid();
                        Log.d("Updater", "atlas killprocess:" + pid);
                        // killProcess on the process's own pid ends it, so nothing after this call
                        // is reached.
                        android.os.Process.killProcess(pid);
                    }
                }
            }, 1000);
        }
    }
}
