/*
 * Click handler for a revisit board row. It logs a click event with the doctor id and the action
 * button's type, then opens the page named by that button's router through PageJumpUtil. The item
 * is fixed at construction, so each row keeps its own target.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.HomeRevisitBoardItem;

import java.util.HashMap;
import java.util.Map;

class RevisitClickListener implements View.OnClickListener {
    final RevisitBoardMarqueeView view;
    final HomeRevisitBoardItem item;

    RevisitClickListener(RevisitBoardMarqueeView view, HomeRevisitBoardItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        args.put("revisit_type", this.item.actionButton.type);
        UserTrack.trackEvent("a2ox2.homepage.revisitBanner.revisitBannerClk", "activityEntryClick", args);
        PageJumpUtil.jumpToActivity(view.getContext(), this.item.actionButton.router);
    }
}
