/*
 * Runnable that shows a fixed toast message about camera permission through DialogHelper when run.
 */
package com.taobao.ecoupon.activity;

import com.taobao.selvodor.utils.DialogHelper;

class SettingCameraPermissionTipRunnable implements Runnable {
    final SettingActivity activity;

    SettingCameraPermissionTipRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    public void run() {
        DialogHelper.showToastOrNetworkError("请到设置中开启医蝶谷的摄像头权限");
    }
}
