/*
 * Granted callback for the scan permission request. It starts the QR scanner through the
 * listener's helper, using the tapped view's context.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

class ScanPermissionGrantedRunnable implements Runnable {
  final ScanItemClickListener parent;
  final View view;

  ScanPermissionGrantedRunnable(ScanItemClickListener parent, View view) {
    this.parent = parent;
    this.view = view;
  }
  @Override
  public void run() {
    parent.owner.scanQrCode(view.getContext());
  }
}
