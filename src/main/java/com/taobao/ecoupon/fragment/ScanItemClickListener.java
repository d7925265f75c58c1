/*
 * Handles the scan item in the home popup. It dismisses the popup and starts a permission request:
 * the granted callback launches the QR scanner, and the denied callback shows a settings toast. It
 * then logs the menu click.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.view.popup.CommonPopup;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class ScanItemClickListener implements View.OnClickListener {
  final HomeFragmentDxHelper owner;
  final CommonPopup dialog;

  ScanItemClickListener(HomeFragmentDxHelper owner, CommonPopup dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    // Both callbacks keep a reference to this listener. The granted callback reaches the helper
    // through owner and uses the clicked view's context.
    PermissionHelper.newTask(view.getContext(), new String[0])
        .setGrantedCallback(new ScanPermissionGrantedRunnable(this, view))
        .setDeniedCallback(new CameraPermissionDeniedRunnable(this))
        .startRequest();
    List<String> logParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.menu.homemenuclk", "homemenu", "homemenuclk");
    // The menu_item value tells this click apart from the invite item within the shared
    // homemenuclk event.
    logParams.add("menu_item=saoma_loging");
    UTHelper.trackEventList("Page_Home", "homemenuclk", logParams);
  }
}
