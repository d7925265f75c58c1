/*
 * Header tap handler that logs a headclk event on Page_Home with parameters from
 * TrackParamManager, then opens the personal info activity by explicit package and class name.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.List;

class DoctorEnterHeaderClickListener implements View.OnClickListener {
    final DoctorEnterHeaderView headerView;

    DoctorEnterHeaderClickListener(DoctorEnterHeaderView doctorEnterHeaderView) {
        this.headerView = doctorEnterHeaderView;
    }


    @Override
    public void onClick(View view) {
        List<String> buildLogParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.head.headclk", "head", "headclk");
        UTHelper.trackEventList("Page_Home", "headclk", buildLogParams);
        // The null bundle means the activity starts without extras, and the header view's context
        // is used to launch it.
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this.headerView.getContext(), "com.briretec.manager", "com.taobao.ecoupon.activity.PersonalInfoActivity", null);
    }
}
