/*
 * Opens the doctor protocol page. On each click the URL is read from the common config under the
 * doctor_protocol_url key and passed to the page router with false as the last argument.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.utils.OrangeConfigCenter;

class DoctorProtocolClickListener implements View.OnClickListener{

    final RevokeAuthorizationEditActivity activity;

    DoctorProtocolClickListener(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageRouter.openPage(activity,
                OrangeConfigCenter.getInstance().getCommonConfig("doctor_protocol_url"),
                false);
    }
}
