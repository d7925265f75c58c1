/*
 * Sends an "authorized" decision for the dialog's source when its button is clicked. With
 * syncRequest set, the dialog stays open here; AuthorizeCallback closes it once the request
 * succeeds or reports that the doctor is already authorized.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.ecoupon.business.out.FdLoginOutData;

class AuthorizeDialogListener implements DialogInterface.OnClickListener {
    final PortalActivity activity;
    final FdLoginOutData.DoctorAuthorize authorize;

    AuthorizeDialogListener(PortalActivity activity, FdLoginOutData.DoctorAuthorize authorize) {
        this.activity = activity;
        this.authorize = authorize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.authorizationBusiness.authorize(authorize.source, "authorized");
        if (!authorize.syncRequest)
            dialog.dismiss();
    }
}
