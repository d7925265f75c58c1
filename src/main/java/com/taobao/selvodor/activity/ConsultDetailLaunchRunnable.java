/*
 * Finishes a pool action on the volunteer consult screen: it hides the second loading indicator,
 * refreshes the list, then opens the consult detail screen with the five ids captured at
 * construction.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.os.Bundle;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ConsultDetailLaunchRunnable implements Runnable {
    final VolunteerConsultPoolActivity activity;
    final String consultId;
    final String userId;
    final String userIndexId;
    final String orderId;
    final String visitId;

    public ConsultDetailLaunchRunnable(VolunteerConsultPoolActivity activity, String consultId, String userId, String userIndexId, String orderId, String visitId) {
        this.activity = activity;
        this.consultId = consultId;
        this.userId = userId;
        this.userIndexId = userIndexId;
        this.orderId = orderId;
        this.visitId = visitId;
    }

    @Override
    public void run() {
        this.activity.hideLoading2();
        // A null view is passed because this refresh is started by code, not by a tap.
        this.activity.onRefreshBtnClicked(null);
        // Each id goes under its own key; a null id is stored as null rather than skipped.
        Bundle bundle = new Bundle();
        bundle.putString("consultId", this.consultId);
        bundle.putString("userId", this.userId);
        bundle.putString("userIndexId", this.userIndexId);
        bundle.putString("orderId", this.orderId);
        bundle.putString("visitId", this.visitId);
        // The bundle reaches the detail activity through the jump helper, with the pool activity
        // as the launching context.
        ActivityJumpUtil.getInstance().openActivityWithBundle(this.activity, ConsultDetailActivity.class, bundle);
    }
}
