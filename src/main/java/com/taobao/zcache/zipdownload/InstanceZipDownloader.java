/*
 * Runs the download manager's task on its own thread when started, or hands the call to an
 * IpChange handler when one is set.
 */
package com.taobao.zcache.zipdownload;

import com.android.alibaba.ip.runtime.IpChange;

public class InstanceZipDownloader extends Thread implements IDownLoader {
    public static transient IpChange $ipChange;
    private DownLoadManager downLoadManager;
    @Override
    public void run() {

        if ($ipChange != null){
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else if (downLoadManager != null) {
            downLoadManager.doTask();
        }
    }
}
