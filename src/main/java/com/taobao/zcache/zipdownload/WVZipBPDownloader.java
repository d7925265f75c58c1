/*
 * Thread that logs its own name and then runs the download manager's task, or hands the whole run
 * to an IpChange handler when one is installed.
 */
package com.taobao.zcache.zipdownload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.log.ZLog;

/**
 * zip下载线程
 *
 *
 */
public class WVZipBPDownloader extends Thread implements IDownLoader{
    public static transient IpChange $ipChange;
    private DownLoadManager downLoadManager;
    @Override
    public void run() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // After start(), this names the new thread, but a direct run() call logs the caller's
            // thread.
            ZLog.i("WVThread", "current thread = [" + Thread.currentThread().getName() + "]");
            // Without a manager, the task is skipped after logging.
            if (downLoadManager != null) {
                downLoadManager.doTask();
            }
        }
    }
}
