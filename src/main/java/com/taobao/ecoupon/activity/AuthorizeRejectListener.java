/*
 * Handles the reject button of an authorization dialog. It reports "rejected" for the
 * authorization's source, then either logs the user out or just closes the dialog.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.business.out.FdLoginOutData;

class AuthorizeRejectListener implements DialogInterface.OnClickListener {
    final PortalActivity activity;
    final FdLoginOutData.DoctorAuthorize authorize;

    AuthorizeRejectListener(PortalActivity activity, FdLoginOutData.DoctorAuthorize authorize) {
        this.activity = activity;
        this.authorize = authorize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.authorizationBusiness.authorize(this.authorize.source, "rejected");
        // When forceAgree is set, rejecting logs out, passing a null Context, instead of
        // dismissing the dialog.
        if (this.authorize.forceAgree) {
            TaoLog2.info(activity.className, "code=1000_38，退出登录！！！");
            activity.getLoginHelper().logout((Context) null);
        } else {
            dialog.dismiss();
        }
    }
}
