/*
 * Runnable passed by ScanMenuClickListener as the denied callback of its permission request;
 * running it shows a fixed toast through DialogHelper.
 */
package com.taobao.ecoupon.view;

import com.taobao.selvodor.utils.DialogHelper;

class CameraPermissionDeniedToast implements Runnable {
    final ScanMenuClickListener listener;

    CameraPermissionDeniedToast(ScanMenuClickListener scanMenuClickListener) {
        this.listener = scanMenuClickListener;
    }


    @Override
    public void run() {
        DialogHelper.showToastOrNetworkError("请到设置中开启小蓝鲸的摄像头权限");
    }
}
