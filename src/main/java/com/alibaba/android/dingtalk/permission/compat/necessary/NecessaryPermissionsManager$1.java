/*
 * Reports a permission request's outcome back to a NecessaryPermissionsManager: a grant sets its
 * mHasNecessaryPermissions flag and fires onGrant, while a denial or never-ask-again clears the
 * flag and shows the denied dialog on the stored activity. Both manager and activity must be
 * assigned before any callback runs, because every branch dereferences them.
 */
package com.alibaba.android.dingtalk.permission.compat.necessary;

import android.app.Activity;

import com.alibaba.android.dingtalk.permission.compat.avoid.IPermissionCallback;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 必要权限申请回调
 * @hide
 */
public class NecessaryPermissionsManager$1 implements IPermissionCallback {
    public static transient IpChange $ipChange;
    public NecessaryPermissionsManager manager;
    public Activity activity;

    @Override
    public void grant() {
        // When $ipChange is set, the call is handed to it through ipc$dispatch and the local body
        // is skipped.
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("grant.()V", new Object[]{this});
            return;
        }
        this.manager.mHasNecessaryPermissions = true;
        this.manager.onGrant();
        TraceUtils.trace("NecessaryPermissionsManager.checkRequest, grant");
    }

    @Override
    public void onDenied() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onDenied.()V", new Object[]{this});
            return;
        }
        // Denied and never-ask are handled the same way, because the dialog re-checks the actual
        // permissions itself and picks its own message.
        this.manager.mHasNecessaryPermissions = false;
        this.manager.showDeniedDialog(this.activity);
        TraceUtils.trace("NecessaryPermissionsManager.checkRequest, onDenied");
    }

    @Override
    public void onNeverAsk() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onNeverAsk.()V", new Object[]{this});
            return;
        }
        this.manager.mHasNecessaryPermissions = false;
        this.manager.showDeniedDialog(this.activity);
        TraceUtils.trace("NecessaryPermissionsManager.checkRequest, onNeverAsk");
    }
}
