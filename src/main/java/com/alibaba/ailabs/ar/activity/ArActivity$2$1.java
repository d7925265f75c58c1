/*
 * Runnable that resets the download label of the parent's activity to "0%" and makes it visible (0
 * is View.VISIBLE); when $ipChange is set, the call goes to ipc$dispatch instead and the label is
 * left as it is.
 */
package com.alibaba.ailabs.ar.activity;

import com.android.alibaba.ip.runtime.IpChange;

public class ArActivity$2$1 implements Runnable {
    public static transient IpChange $ipChange;
    public ArActivity$2 parent;

    ArActivity$2$1(ArActivity$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        this.parent.activity.updateDownloadProgressText("0%");
        this.parent.activity.setDownloadProgressVisible(0);
    }
}
