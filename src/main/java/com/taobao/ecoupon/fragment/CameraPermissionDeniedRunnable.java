/*
 * Callback for a denied scan-permission request. It shows a toast asking the user to turn on
 * camera access in the system settings.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.selvodor.utils.DialogHelper;

class CameraPermissionDeniedRunnable implements Runnable {
  final ScanItemClickListener parent;

  CameraPermissionDeniedRunnable(ScanItemClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    DialogHelper.showToastOrNetworkError("请到设置中开启医蝶谷的摄像头权限");
  }
}
