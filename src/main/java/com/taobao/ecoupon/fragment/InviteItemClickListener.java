/*
 * Handles the invite item in the home popup. It dismisses the popup, opens the my-QR-code page
 * through the helper, then logs a homemenuclk tracking event tagged yaoqing_huanzhe.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.briretec.client.view.popup.CommonPopup;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class InviteItemClickListener implements View.OnClickListener {
  final HomeFragmentDxHelper owner;
  final CommonPopup dialog;

  InviteItemClickListener(HomeFragmentDxHelper owner, CommonPopup dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    owner.openMyQrCode(view.getContext());
    // The list returned by buildLogParams has an item appended below, so it must be mutable.
    List<String> logParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.menu.homemenuclk", "homemenu", "homemenuclk");
    logParams.add("menu_item=yaoqing_huanzhe");
    UTHelper.trackEventList("Page_Home", "homemenuclk", logParams);
  }
}
