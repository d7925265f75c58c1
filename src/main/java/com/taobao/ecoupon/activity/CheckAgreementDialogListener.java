/*
 * Dialog button handler that accepts the agreement. Unlike the checkbox toggle, it always sets
 * protocolChecked to true and shows the checked icon, so repeated clicks leave it checked.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.selvodor.dr.portal.PortalResources;

class CheckAgreementDialogListener implements DialogInterface.OnClickListener{

    final RevokeAuthorizationEditActivity activity;

    CheckAgreementDialogListener(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.protocolChecked = true;

        activity.protocolIcon.setImageResource(PortalResources.Drawable2.selvodor_doctor_checkbox_checked);
    }
}
