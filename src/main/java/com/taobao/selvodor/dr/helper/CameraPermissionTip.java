/*
 * Shows a toast asking the user to enable camera permission in settings.
 */
package com.taobao.selvodor.dr.helper;

import com.briretec.client.uitils.MessageUtils;

final class CameraPermissionTip implements Runnable {
    @Override
    public void run() {
        MessageUtils.showToast("请到设置中开启医蝶谷的摄像头权限");
    }
}
