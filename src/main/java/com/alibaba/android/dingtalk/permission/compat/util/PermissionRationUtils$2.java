/*
 * Runnable that shows the permission rationale dialog for a platform Activity. It passes its
 * public activity, permissions and request fields, which must be set before run, to
 * PermissionRationUtils.showDialogInternal. When the static $ipChange hook is set, run forwards to
 * its ipc$dispatch instead.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;
import com.android.alibaba.ip.runtime.IpChange;

public final class PermissionRationUtils$2 implements Runnable {

    public static transient IpChange $ipChange;
    public Activity val$activity;

    public String[] val$permissions;

    public PermissionRequest val$request;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            PermissionRationUtils.showDialogInternal(this.val$activity, this.val$permissions, this.val$request);
        }
    }
}
