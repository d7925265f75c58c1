/*
 * Positive-button handler for RationDialog. On click it empties the dialog's pendingRequests,
 * which addPermissionRequest fills.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.content.DialogInterface;

class AllowClickListener implements DialogInterface.OnClickListener {

    final RationDialog dialog;
    AllowClickListener(RationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Object pendingRequest : this.dialog.pendingRequests) {
        }
        this.dialog.pendingRequests.clear();
    }
}
