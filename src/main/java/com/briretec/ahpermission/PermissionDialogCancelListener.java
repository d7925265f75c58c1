/*
 * Handles the denied-permission dialog being cancelled, for example by the back key, by
 * dispatching the original request results unchanged and closing the helper activity.
 */
package com.briretec.ahpermission;

import android.content.DialogInterface;

class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    final AhPermissionActivity activity;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionDialogCancelListener(AhPermissionActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        PermissionHelper.dispatchPermissionResult(requestCode, permissions, grantResults);
        activity.finish();
    }
}
