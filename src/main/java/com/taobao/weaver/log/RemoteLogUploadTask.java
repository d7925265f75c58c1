/*
 * A TimerTask whose every run triggers WMRemoteLog.uploadRemoteLog to send the cached log entries.
 */
package com.taobao.weaver.log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.TimerTask;

/**
 * 日志上传定时器
 */
public final class RemoteLogUploadTask extends TimerTask {
    public static transient IpChange $ipChange;
    public void run() {
        IpChange ipChange = RemoteLogUploadTask.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("run.()V", new Object[]{this});return;}

        WMRemoteLog.uploadRemoteLog();
    }
}
