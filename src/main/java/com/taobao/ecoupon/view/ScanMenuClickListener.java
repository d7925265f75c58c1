/*
 * Scan menu entry handler. It closes the popup and starts a PermissionHelper request whose granted
 * callback opens the scanner and whose denied callback shows a toast. It then logs a homemenuclk
 * event with menu_item=saoma_loging.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.view.popup.CommonPopup;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class ScanMenuClickListener implements View.OnClickListener {
    final HomeActionBar actionBar;
    final CommonPopup popup;

    ScanMenuClickListener(HomeActionBar homeActionBar, CommonPopup popup) {
        this.actionBar = homeActionBar;
        this.popup = popup;
    }


    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        PermissionHelper.newTask(this.actionBar.getContext(), new String[]{}).setGrantedCallback(new PermissionGrantedRunnable(this)).setDeniedCallback(new CameraPermissionDeniedToast(this)).startRequest();
        // The click is logged right after the request starts, whatever its later outcome.
        List<String> buildLogParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.menu.homemenuclk", "homemenu", "homemenuclk");
        buildLogParams.add("menu_item=saoma_loging");
        UTHelper.trackEventList("Page_Home", "homemenuclk", buildLogParams);
    }
}
