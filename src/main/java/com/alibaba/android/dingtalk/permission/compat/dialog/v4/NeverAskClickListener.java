/*
 * Positive-button handler for NeverAskDialog. It opens the permission page through the
 * compat-package PermissionCompat.gotoPermissionPage.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.core.util.SystemInfo;

class NeverAskClickListener implements DialogInterface.OnClickListener {

    final NeverAskDialog dialog;
    NeverAskClickListener(NeverAskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getActivity() is null once the fragment is detached, and isActivityAlive is also false
        // for a finishing or destroyed activity. In those cases the click does nothing.
        if (SystemInfo.isActivityAlive(this.dialog.getActivity())) {
            PermissionCompat.gotoPermissionPage(this.dialog.getActivity());
        }
    }
}
