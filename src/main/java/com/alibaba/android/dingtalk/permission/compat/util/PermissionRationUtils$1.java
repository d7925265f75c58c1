/*
 * Runnable that shows the permission rationale dialog on a Fragment's host. It calls
 * PermissionRationUtils.showDialogInternal with its three public fields, which must be assigned
 * before run executes. A set static $ipChange hook takes over run through ipc$dispatch.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;
import com.android.alibaba.ip.runtime.IpChange;

public final class PermissionRationUtils$1 implements Runnable {

    public static transient IpChange $ipChange;
    public Fragment val$fragment;

    public String[] val$permissions;

    public PermissionRequest val$request;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            PermissionRationUtils.showDialogInternal(this.val$fragment, this.val$permissions, this.val$request);
        }
    }
}
