/*
 * Click handler that launches the consult phone-call activity by class name. It passes a Bundle
 * holding the visit and user ids from the activity plus patient and ordered-item details from
 * data, then applies a fade transition.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class PhoneCallClickListener implements View.OnClickListener {

    final PhoneConsultDetailActivity activity;
    final PhoneConsultDetailOutData data;

    public PhoneCallClickListener(PhoneConsultDetailActivity activity, PhoneConsultDetailOutData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("visitId", activity.visitId);
        bundle.putString("userId", activity.userId);
        // patientVO and itemVO are optional: when either one is null, its keys are left out of the
        // bundle instead of being stored as null.
        if (null != data.patientVO) {
            bundle.putString("patientId", data.patientVO.patientId);
            bundle.putString("patientAvatar", data.patientVO.photoUrl);
            bundle.putString("patientUserName", data.patientVO.name);
        }
        if (null != data.itemVO) {
            bundle.putString("orderServiceName", data.itemVO.itemName);
        }
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(activity,
                "com.taobao.ecoupon.activity.ConsultPhoneCallActivity", bundle);
        // Called right after the launch so that the fade replaces the default activity animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
