/*
 * Toggles the agreement checkbox on the revoke-authorization edit screen. Each click flips the
 * activity's protocolChecked flag, then sets the checkbox icon to the drawable that matches the
 * new value.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

import com.taobao.selvodor.dr.portal.PortalResources;

class AgreementCheckboxClickListener implements View.OnClickListener{

    final RevokeAuthorizationEditActivity activity;

    AgreementCheckboxClickListener(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.protocolChecked = !activity.protocolChecked;

        activity.protocolIcon.setImageResource(activity.protocolChecked ? PortalResources.Drawable2.selvodor_doctor_checkbox_checked
                : PortalResources.Drawable2.selvodor_doctor_checkbox_unchecked);

    }
}
