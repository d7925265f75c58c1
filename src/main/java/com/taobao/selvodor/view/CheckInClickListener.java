/*
 * Click handler on the search-list fragment that records a tracking event and opens the drug
 * check-in Flutter page, passing the fragment's category code along only when one is present.
 */
package com.taobao.selvodor.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;

class CheckInClickListener implements android.view.View.OnClickListener {
    final RecommendMedicineSearchListFragment fragment;

    CheckInClickListener(RecommendMedicineSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        UTHelper.trackEvent("drug_shortage_register_input_button");
        // A missing arguments bundle and an empty or absent category code both take the plain
        // route, so the page opens with no extras at all.
        if (fragment.getArguments() == null || TextUtils.isEmpty(fragment.getArguments().getString("categoryCode", ""))) {
            PageRouter.openPage(fragment.getContext(), "akdoctor://page.akdoctor/flutter/drugCheckedIn", false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("categoryCode", fragment.getArguments().getString("categoryCode", ""));
            PageRouter.openPageWithBundle(fragment.getContext(), "akdoctor://page.akdoctor/flutter/drugCheckedIn", false, bundle);
        }
    }
}
