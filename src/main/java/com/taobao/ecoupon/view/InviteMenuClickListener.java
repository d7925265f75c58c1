/*
 * Invite menu entry handler. It closes the popup first and then has the action bar open its QR
 * code page. It also logs a homemenuclk event on Page_Home with menu_item=yaoqing_huanzhe added to
 * the TrackParamManager parameters.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.view.popup.CommonPopup;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class InviteMenuClickListener implements View.OnClickListener {
    final HomeActionBar actionBar;
    final CommonPopup popup;

    InviteMenuClickListener(HomeActionBar homeActionBar, CommonPopup popup) {
        this.actionBar = homeActionBar;
        this.popup = popup;
    }


    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        this.actionBar.openQRCode();
        List<String> buildLogParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.menu.homemenuclk", "homemenu", "homemenuclk");
        buildLogParams.add("menu_item=yaoqing_huanzhe");
        UTHelper.trackEventList("Page_Home", "homemenuclk", buildLogParams);
    }
}
