/*
 * Runnable that hides the download label of the parent's activity with visibility 4
 * (View.INVISIBLE); when $ipChange is set, the call is handed to ipc$dispatch and the label keeps
 * its state.
 */
package com.alibaba.ailabs.ar.activity;

import com.android.alibaba.ip.runtime.IpChange;

public class ArActivity$2$3 implements Runnable {
    public static transient IpChange $ipChange;
    public ArActivity$2 parent;

    ArActivity$2$3(ArActivity$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        this.parent.activity.setDownloadProgressVisible(4);
    }
}
