/*
 * Test case action that runs an AHPermission task on the application context. If the permission is
 * granted, ScanLauncher starts a scan; if it is denied, CameraPermissionHint shows a toast.
 */
package com.taobao.alijk.test;

import com.briretec.ahpermission.AHPermission;

import java.util.HashMap;

class PermissionRequester implements TestActivity.CaseAction {
    final TestActivity activity;

    PermissionRequester(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        // ScanLauncher later reaches the activity through this object.
        AHPermission.newTask(activity.getApplicationContext(),
                new String[]{})
                .onGranted(new ScanLauncher(this))
                .onDenied(new CameraPermissionHint(this))
                .execute();
    }
}
