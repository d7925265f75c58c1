/*
 * Handles a tap on a home action icon whose desc holds the route to open. It may log a live-list
 * event and may hand over to the authentication flow. It then records the icon click with the
 * doctor id and icon title and opens the route.
 */
package com.taobao.ecoupon.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.HashMap;
import java.util.Map;

class HomeActionViewClickListener implements View.OnClickListener {
    final HomeActionView actionView;

    HomeActionViewClickListener(HomeActionView homeActionView) {
        this.actionView = homeActionView;
    }


    @Override
    public void onClick(View view) {
        // An empty desc makes the tap do nothing at all.
        if (!TextUtils.isEmpty(this.actionView.desc)) {
            if ("akdoctor://page.akdoctor/flutter/liveList".equals(this.actionView.desc)) {
                UTHelper.trackEventArgs("Page_Home", "liveclk", "spm-cnt=a2ox2.Page_Home.tool.liveclk", "doctor_id=" + DoctorPrefs.getInstance().getDoctorId(), "hospital_id=" + DoctorPrefs.getInstance().getHospitalId(), "", "logkey=liveclk");
            }
            // For every route except service-manager, a true result from
            // openAuthenticationIfNeeded ends the tap before tracking and navigation.
            if (!"akdoctor://page.akdoctor/flutter/serviceManager".equals(this.actionView.desc) && AuthenticationUtil.openAuthenticationIfNeeded(this.actionView.getContext())) {
                return;
            }
            TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.bigicon.bigiconclk", "bigicon", "bigiconclk").add("icon_name=" + this.actionView.title);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            hashMap.put("icon_name", this.actionView.title);
            UserTrack.trackEvent("a2ox2.page_home.bigicon.bigiconclk", "homepage", hashMap);
            PageRouter.openPage(this.actionView.getContext(), this.actionView.desc, false);
            // For the QR code route the context must be an Activity; passing 0, 0 turns off the
            // transition animation.
            if (this.actionView.desc.equals("akdoctor://page.akdoctor/myQrCode")) {
                ((Activity) this.actionView.getContext()).overridePendingTransition(0, 0);
            }
        }
    }
}
