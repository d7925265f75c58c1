/*
 * Runnable that writes a stored progress value into the download label of the parent's activity as
 * a percentage, so 42 becomes "42%"; when $ipChange is set, ipc$dispatch receives the call and the
 * label is not touched.
 */
package com.alibaba.ailabs.ar.activity;

import com.android.alibaba.ip.runtime.IpChange;

public class ArActivity$2$2 implements Runnable {
    public static transient IpChange $ipChange;
    public ArActivity$2 parent;
    public int progress;

    ArActivity$2$2(ArActivity$2 parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.parent.activity.updateDownloadProgressText(this.progress + "%");
        }
    }
}
