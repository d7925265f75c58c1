/*
 * Click handler that asks the tag editing activity to refresh its data; the clicked view is
 * ignored.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class EditDoctorTagRefreshListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagRefreshListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public void onClick(View view) {
        activity.onDataRefresh();
    }
}
