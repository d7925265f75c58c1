package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class NurseEnterHeadClickListener implements View.OnClickListener {
    final NurseEnterHeaderView owner;

    NurseEnterHeadClickListener(NurseEnterHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 埋点
        UTHelper.trackEventList("Page_Home", "headclk", TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.head.headclk", "head", "headclk"));
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(owner.getContext(), "com.briretec.manager", "com.taobao.ecoupon.activity.PersonalInfoActivity", null);
    }
}
