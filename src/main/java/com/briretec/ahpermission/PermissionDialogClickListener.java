/*
 * Reacts to the denied-permission dialog's buttons. Code 101 opens app settings and dismisses the
 * dialog while the activity stays open to receive the settings result. Any other code dispatches
 * the original results and finishes the activity.
 */
package com.briretec.ahpermission;

import android.content.DialogInterface;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final AhPermissionActivity activity;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionDialogClickListener(AhPermissionActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 101) {
            AhPermissionActivity.openAppSettings(activity);
            dialog.dismiss();
        } else {
            PermissionHelper.dispatchPermissionResult(requestCode, permissions, grantResults);
            activity.finish();
        }
    }
}
