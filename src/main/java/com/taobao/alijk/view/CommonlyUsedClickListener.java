package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribeMedicineHistoryMainFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class CommonlyUsedClickListener implements View.OnClickListener {
    final PrescribeMedicineHistoryMainFragment owner;

    public CommonlyUsedClickListener(PrescribeMedicineHistoryMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Add_Prescribe_Drug_Add_Commonly_Used_Button");

        Bundle bundle = new Bundle();
        bundle.putString("followUpId", owner.getArguments().getString("followUpId"));
        bundle.putString("patientUserId", owner.getArguments().getString("patientUserId"));
        bundle.putString("sessionId", owner.getArguments().getString("sessionId"));
        bundle.putString("visitId", owner.getArguments().getString("visitId"));
        bundle.putInt("type", MedicineRecommendedActivity.TYPE_PRESCRIBE);
        bundle.putBoolean("isAddCommonlyUsed", true);
        Context ctx = owner.getContext();
        ActivityJumpUtil.getInstance().openActivityWithBundle(ctx, MedicineRecommendedActivity.class, bundle);
    }
}
