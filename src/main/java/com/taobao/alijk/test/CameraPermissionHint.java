/*
 * Denied callback for PermissionRequester's permission task; it only shows a fixed hint toast
 * about the camera permission.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.utils.DialogHelper;

class CameraPermissionHint implements Runnable {
    final PermissionRequester owner;

    CameraPermissionHint(PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.showToastOrNetworkError("请到设置中开启医蝶谷的摄像头权限");
    }
}
