/*
 * Denied callback for requestCameraPermission. When run, it shows a toast saying the camera
 * permission is off and a local picture can be used instead.
 */
package com.briretec.scan.util;

import com.briretec.client.uitils.MessageUtils;

class PermissionDeniedToast implements Runnable {

    final PermissionHelper helper;

    PermissionDeniedToast(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        MessageUtils.showToast("相机权限未开启，您可使用本地图片");
    }
}
