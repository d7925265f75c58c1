/*
 * List item click handler that opens the patient detail screen for the tapped search result,
 * passing that result's user ID as the userId extra.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.ecoupon.business.out.SearchPatientItem;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        // Position i indexes the activity's items list directly, so that list must hold the rows
        // in the same order as the adapter.
        intent.putExtra("userId", ((SearchPatientItem) activity.items.get(i)).getUserId());
        intent.setClassName("com.briretec.manager", "com.taobao.ecoupon.activity.PatientsDetailsActivity");
        activity.startActivity(intent);
    }
}
