/*
 * Click handler that records a tracking event and opens MedicineRecommendedActivity in prescribe
 * mode, marked as a shortage registration, carrying the session ids from the fragment's arguments
 * and the current search keyword.
 */
package com.taobao.selvodor.view;

import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class RegisterShortageClickListener implements android.view.View.OnClickListener {
    final RecommendMedicineSearchListFragment fragment;

    RegisterShortageClickListener(RecommendMedicineSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        UTHelper.trackEvent("drug_shortage_register_button");
        Bundle bundle = new Bundle();
        // The arguments bundle must be non-null here, unlike in CheckInClickListener; a missing
        // key is passed on as a null string.
        bundle.putString("followUpId", fragment.getArguments().getString("followUpId"));
        bundle.putString("patientUserId", fragment.getArguments().getString("patientUserId"));
        bundle.putString("sessionId", fragment.getArguments().getString("sessionId"));
        bundle.putString("visitId", fragment.getArguments().getString("visitId"));
        bundle.putInt("type", MedicineRecommendedActivity.TYPE_PRESCRIBE);
        bundle.putBoolean("isShortageRegister", true);
        // The keyword is read at click time, so it matches what the fragment holds when the button
        // is tapped.
        bundle.putString("shortageRegisterKeyword", fragment.keyword);
        ActivityJumpUtil.getInstance().openActivityWithBundle(fragment.getContext(), MedicineRecommendedActivity.class, bundle);
    }
}
