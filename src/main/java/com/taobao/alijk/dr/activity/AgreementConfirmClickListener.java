/*
 * Handles the confirm tap on the service agreement screen by closing that screen and opening
 * NewPatientServiceActivity with the category code the agreement screen was started with.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.view.View;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class AgreementConfirmClickListener implements View.OnClickListener {
    final ServiceAgreementActivity activity;

    AgreementConfirmClickListener(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Bundle bundle = new Bundle();
        // KEY_CATEGORY_CODE is copied unchanged from the launching intent;
        // jumpToAgreementAcceptance puts the templateKey there.
        bundle.putString("KEY_CATEGORY_CODE", activity.getIntent().getStringExtra("KEY_CATEGORY_CODE"));
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(activity.getActivity(),activity.getActivity().getPackageName(),"com.taobao.alijk.dr.activity.NewPatientServiceActivity", bundle);
    }
}
